/*
 * Holds a long that can be set weakly or strongly, and calls onPropertyChanged on each real
 * change. After any strong set, weak sets are ignored. Example: weak 10 gives 10, strong 20 gives
 * 20, and a following weak 30 is dropped.
 */
package com.ixvevio.core.framework;

public class SmartPropertyLong {
    private long value;
    private boolean weakUpdatesAllowed = true;

    public SmartPropertyLong(long initialValue)
    {
        value = initialValue;
    }

    public SmartPropertyLong()
    {
    }

    public final long getValue()
    {
        return value;
    }

    public final void setStrongValue(long value)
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

    public final void setWeakValue(long value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(long oldValue, long newValue) {
    }

    private void setValue(long newValue)
    {
        final long oldValue = value;
        // Equal values return early, so the hook only ever sees a real change.
        if(oldValue == newValue)
            return;

        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyLong that = (SmartPropertyLong) o;

        return value == that.value;

    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits into the low 32. Example: 1L << 32 hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
