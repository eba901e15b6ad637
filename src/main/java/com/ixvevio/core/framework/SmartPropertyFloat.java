/*
 * Holds a float that can be set weakly or strongly, and calls onPropertyChanged on each change
 * that setValue detects. After any strong set, weak sets are ignored. Example: weak 1.5f gives
 * 1.5f, strong 2f gives 2f, and a following weak 3f is dropped.
 */
package com.ixvevio.core.framework;

public class SmartPropertyFloat {
    private float value;
    private boolean weakUpdatesAllowed = true;

    public SmartPropertyFloat(float initialValue)
    {
        value = initialValue;
    }

    public SmartPropertyFloat()
    {
    }

    public final float getValue()
    {
        return value;
    }

    public final void setStrongValue(float value)
    {
        try
        {
            setValue(value);
        }
        finally
        {
            // Set in finally so the lock-out applies even if the hook throws or the value was
            // unchanged.
            weakUpdatesAllowed = false;
        }
    }

    public final void setWeakValue(float value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(float oldValue, float newValue) {
    }

    private void setValue(float newValue)
    {
        final float oldValue = value;
        // With ==, 0.0f and -0.0f count as equal and NaN differs from itself. This is unlike
        // equals, which uses Float.compare.
        if(oldValue == newValue)
            return;

        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyFloat that = (SmartPropertyFloat) o;

        return Float.compare(that.value, value) == 0;

    }

    @Override
    public int hashCode() {
        // -0.0f != +0.0f is false, so both zeros hash to 0. Every other value, NaN included,
        // hashes to its floatToIntBits pattern.
        return (value != +0.0f ? Float.floatToIntBits(value) : 0);
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
