// Stand-in for the charting library's ILabelProvider.
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.core.framework.IAttachable;

import java.util.List;

public interface ILabelProvider extends IAttachable {
    CharSequence formatLabel(Comparable dataValue);

    CharSequence formatCursorLabel(Comparable dataValue);

    void update();

    List<CharSequence> getFormattedTickLabels();
}
