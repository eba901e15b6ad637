// Stand-in for the charting library's ReceiveMotionEventsBase.
package com.ixvevio.core.utility.touch;

public abstract class ReceiveMotionEventsBase implements IReceiveMotionEvents {
    protected static final String TAG = "DefaultEventsGroupTag";
}
