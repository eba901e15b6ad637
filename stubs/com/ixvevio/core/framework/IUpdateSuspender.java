// Stand-in for the charting library's IUpdateSuspender.
package com.ixvevio.core.framework;

public interface IUpdateSuspender extends AutoCloseable {
    boolean isSuspended();

    boolean getResumeTargetOnClose();

    void setResumeTargetOnClose(boolean resumeTargetOnClose);

    void dispose();
}
