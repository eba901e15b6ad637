package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.modifiers.ZoomExtentsModifier3D

/**
 * Private, so only code in this file can reference this singleton.
 */
private object ZoomExtentsModifier3DBlock : (ZoomExtentsModifier3D) -> Unit {
    override fun invoke(modifier: ZoomExtentsModifier3D) {
        // Default block: leaves the modifier unchanged
    }
}
