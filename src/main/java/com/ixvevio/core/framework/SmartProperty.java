/*
 * Holds a value that can be set weakly or strongly, and calls the onPropertyChanged hook on each
 * real change. Once a strong set has run, weak sets are ignored for the life of the object.
 * Example: weak 1 gives 1, strong 2 gives 2, and a following weak 3 is dropped.
 */
package com.ixvevio.core.framework;

import java.util.Objects;

public class SmartProperty<T> {
    private T value;
    private boolean weakUpdatesAllowed = true;

    public SmartProperty(T initialValue)
    {
        value = initialValue;
    }

    public SmartProperty()
    {
    }

    public final T getValue()
    {
        return value;
    }

    public final void setStrongValue(T value)
    {
        try
        {
            setValue(value);
        }
        finally
        {
            // Set in finally so the lock-out holds even if the hook throws, and even when the
            // strong value equalled the old one.
            weakUpdatesAllowed = false;
        }
    }

    public final void setWeakValue(T value)
    {
        if (weakUpdatesAllowed)
            setValue(value);
    }

    protected void onPropertyChanged(T oldValue, T newValue) {
    }

    private void setValue(T newValue)
    {
        // Objects.equals handles null, so setting null over null fires no hook.
        if(Objects.equals(value, newValue))
            return;

        final T oldValue = value;
        value = newValue;
        onPropertyChanged(oldValue, newValue);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartProperty<?> that = (SmartProperty<?>) o;

        return  Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
