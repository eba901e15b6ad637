/*
 * Holds a double that can be set weakly or strongly, and calls onPropertyChanged on each change
 * that setValue detects. After any strong set, weak sets are ignored. Example: weak 1.5 gives 1.5,
 * strong 2.0 gives 2.0, and a following weak 3.0 is dropped.
 */
package com.ixvevio.core.framework;

public class SmartPropertyDouble {
    private double value;
    private boolean weakUpdatesAllowed = true;

    public SmartPropertyDouble(double initialValue)
    {
        value = initialValue;
    }

    public SmartPropertyDouble()
    {
    }

    public final double getValue()
    {
        return value;
    }

    public final void setStrongValue(double value)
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

    public final void setWeakValue(double value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(double oldValue, double newValue) {
    }

    private void setValue(double newValue)
    {
        final double oldValue = value;
        // With ==, 0.0 and -0.0 count as equal, so switching between them fires no hook. NaN never
        // equals itself, so setting NaN over NaN fires the hook each time. equals instead uses
        // Double.compare, which separates the two zeros and treats NaN as equal.
        if(oldValue == newValue)
            return;

        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyDouble that = (SmartPropertyDouble) o;

        return Double.compare(that.value, value) == 0;

    }

    @Override
    public int hashCode() {
        final long temp = Double.doubleToLongBits(value);
        // Folds the 64 bits of the double into an int by XOR-ing the high half into the low half.
        return (int) (temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
