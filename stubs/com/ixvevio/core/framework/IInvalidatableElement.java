// Stand-in for the charting library's IInvalidatableElement.
package com.ixvevio.core.framework;

public interface IInvalidatableElement {
    void invalidateElement();
}
