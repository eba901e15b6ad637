// Stand-in for the charting library's ExecuteOn.
package com.ixvevio.charting.modifiers;

public enum ExecuteOn {
    SingleTap, DoubleTap, LongPress, Fling
}
