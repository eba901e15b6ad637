// Stand-in for the charting library's LogoUtil: the "powered by" logo is an empty drawable.
package com.ixvevio.core.utility;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class LogoUtil {
    private LogoUtil() {}

    public static Drawable getPoweredByIxveVioLogoDrawable(boolean isDarkTheme) {
        return new ColorDrawable(0);
    }
}
