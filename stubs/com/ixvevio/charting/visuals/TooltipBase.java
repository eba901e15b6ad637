// Stand-in for the charting library's TooltipBase.
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.widget.TextView;

public abstract class TooltipBase extends TextView {
    protected TooltipBase(Context context) {
        super(context);
    }
}
