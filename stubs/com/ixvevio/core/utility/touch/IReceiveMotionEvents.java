// Stand-in for the charting library's IReceiveMotionEvents.
package com.ixvevio.core.utility.touch;

public interface IReceiveMotionEvents {
    void onTouch(ModifierTouchEventArgs args);

    void onGenericMotion(ModifierTouchEventArgs args);
}
