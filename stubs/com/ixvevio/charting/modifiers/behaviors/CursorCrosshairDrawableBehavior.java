// Stand-in for the charting library's CursorCrosshairDrawableBehavior.
package com.ixvevio.charting.modifiers.behaviors;

public class CursorCrosshairDrawableBehavior<T> extends DrawableBehavior<T> {
    public CursorCrosshairDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
