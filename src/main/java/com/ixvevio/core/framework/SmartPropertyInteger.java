/*
 * Holds an int that can be set weakly or strongly, and calls onPropertyChanged on each real
 * change. After any strong set, later weak sets are ignored. Example: weak 5 gives 5, strong 7
 * gives 7, and a following weak 9 is dropped.
 */
package com.ixvevio.core.framework;

public class SmartPropertyInteger {
    private int value;
    private boolean weakUpdatesAllowed = true;

    public SmartPropertyInteger(int initialValue)
    {
        value = initialValue;
    }

    public SmartPropertyInteger()
    {
    }

    public final int getValue()
    {
        return value;
    }

    public final void setStrongValue(int value)
    {
        try
        {
            setValue(value);
        }
        finally
        {
            // Set in finally so the lock-out applies even if the hook throws or the value did not
            // change.
            weakUpdatesAllowed = false;
        }
    }

    public final void setWeakValue(int value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(int oldValue, int newValue) {
    }

    private void setValue(int newValue)
    {
        final int oldValue = value;
        // Equal values return early, so the hook is only called with old and new values that
        // differ.
        if(oldValue == newValue)
            return;

        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyInteger that = (SmartPropertyInteger) o;

        return value == that.value;

    }

    @Override
    public int hashCode() {
        // The value itself is the hash, which matches equals.
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
