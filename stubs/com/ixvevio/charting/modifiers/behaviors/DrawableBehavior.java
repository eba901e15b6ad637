// Stand-in for the charting library's DrawableBehavior.
package com.ixvevio.charting.modifiers.behaviors;

public abstract class DrawableBehavior<T> extends ModifierBehavior<T> {
    protected DrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
