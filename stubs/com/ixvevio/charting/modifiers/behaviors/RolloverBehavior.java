// Stand-in for the charting library's RolloverBehavior.
package com.ixvevio.charting.modifiers.behaviors;

public class RolloverBehavior<T> extends ModifierBehavior<T> {
    public RolloverBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
