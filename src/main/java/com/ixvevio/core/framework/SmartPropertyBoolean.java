/*
 * Holds a boolean that can be set weakly or strongly, and calls onPropertyChanged on each real
 * change. After any strong set, weak sets are ignored for good. Example: weak true gives true,
 * strong false gives false, and a following weak true is dropped.
 */
package com.ixvevio.core.framework;

public class SmartPropertyBoolean {
    private boolean value;
    private boolean weakUpdatesAllowed = true;

    public SmartPropertyBoolean(boolean initialValue)
    {
        value = initialValue;
    }

    public SmartPropertyBoolean()
    {
    }

    public final boolean getValue()
    {
        return value;
    }

    public final void setStrongValue(boolean value)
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

    public final void setWeakValue(boolean value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(boolean oldValue, boolean newValue) {
    }

    private void setValue(boolean newValue)
    {
        final boolean oldValue = value;
        // Equal values return early, so the hook only ever sees old and new values that differ.
        if(oldValue == newValue)
            return;

        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyBoolean that = (SmartPropertyBoolean) o;

        return value == that.value;

    }

    @Override
    public int hashCode() {
        // Matches equals: true hashes to 1 and false to 0.
        return (value ? 1 : 0);
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
