/*
 * Singleton function object for a VertexSelectionModifier3D; invoke does nothing, so the modifier
 * keeps its existing state.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.modifiers.VertexSelectionModifier3D

internal object VertexSelectionModifier3DBlock : (VertexSelectionModifier3D) -> Unit {
    override fun invoke(receiver: VertexSelectionModifier3D) {
        // No additional configurations implemented
    }
}
