/*
 * Shows license messages on a surface. When validate receives a ViewGroup, it clears the overlay
 * and checks the license state. A trial, an invalid license or a license without the 3D feature
 * produces message text, which is drawn as a centered watermark and followed by a logo chosen by
 * the theme. In edit mode the watermark becomes the view background, and no logo is added. Any
 * other state leaves the overlay empty.
 */
package com.ixvevio.charting3d.visuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.visuals.IxveVioSurfaceBase;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.licensing.LicenseType;
import com.ixvevio.core.utility.LogoUtil;
import com.ixvevio.drawing.utility.ColorUtil;

import java.util.Locale;

/**
 * Checks the license for a surface and shows a license message and logo overlay on it.
 */
final class SurfaceLicenseValidator extends Credentials implements ILicenseProvider {


    @Override
    public void validate(Object instance) {
        if (instance instanceof ViewGroup) {
            final ViewGroup surface = (ViewGroup) instance;

            final boolean isInEditMode = surface.isInEditMode();

            onValidateIxveVioSurface(surface.getContext());


            final ViewGroupOverlay overlay = surface.getOverlay();
            // Clearing first stops repeated validation, such as on each theme change, from
            // stacking drawables, and removes earlier ones when the license is now in order.
            overlay.clear();
            final LicenseType licenseType = Credentials.getLicenseType();
            if (licenseType == LicenseType.LicenseTypeTrial
                    || !Credentials.isLicenseValid()
                    || !Credentials.hasFeature(FEATURE_3D)) {
                final StringBuilder sb = new StringBuilder();
                final int days = Credentials.getLicenseDaysRemaining();

                // Three days left gives "3 days" and one gives "1 day". A trial with 7 or more
                // days and a valid 3D-enabled license reaches the switch, hits the default case
                // and leaves the text empty, so only the logo is shown.
                if (licenseType == LicenseType.LicenseTypeTrial && days < 7) {
                    sb.append(String.format(Locale.getDefault(),
                            "You have %d day%s remaining of the trial.\n", days, days == 1 ? "" : "s"));
                } else if (Credentials.isLicenseValid() && !Credentials.hasFeature(FEATURE_3D)) {
                    sb.append("Sorry! You have set a License Key which does not support 3D Charts.\n");
                    sb.append("3D Charts are only available in the 3D or SDK editions of IxveVio.\n");
                    sb.append("Please contact support with your OrderID if you believe this to be incorrect.\n");
                } else {
                    switch (licenseType) {
                        case LicenseTypeNoLicense:
                            sb.append("Sorry! You have not set a License Key .\n");
                            sb.append("You can request a free trial key from www.vendor.example/licensing or purchase at store.vendor.example.\n");
                            break;
                        case LicenseTypeTrialExpired:
                            sb.append("Sorry! Your trial of IxveVio has expired.\n");
                            sb.append("Please contact sales if you require an extension.\n");
                            break;
                        case LicenseTypeSubscriptionExpired:
                            sb.append("Sorry! Your support subscription has expired.\n");
                            sb.append("This license key is only valid on earlier versions of IxveVio.\n");
                            sb.append("Please contact sales@vendor.example if you would like to renew your subscription.\n");
                            break;
                        case LicenseTypeInvalidLicense:
                            sb.append("Sorry! Your license token appears to be invalid.\n");
                            sb.append("Please contact support with your OrderID if you believe this to be incorrect.\n");
                            break;
                        default:
                            break;
                    }
                }

                // An empty message yields null and no watermark is added.
                final Drawable watermark = createWatermark(sb, surface.getContext());
                if (watermark != null) {
                    if (isInEditMode) {
                        // In edit mode the watermark replaces the view background instead of going
                        // into the overlay.
                        surface.setBackground(watermark);
                    } else {
                        overlay.add(watermark);
                    }
                }

                if (!isInEditMode) {
                    // Outside edit mode the instance must be a IxveVioSurfaceBase, or this cast
                    // throws.
                    final IxveVioSurfaceBase surfaceBase = (IxveVioSurfaceBase) instance;
                    final IThemeProvider themeProvider = ThemeManager.getThemeProvider(surfaceBase.getTheme());
                    // The logo variant follows the theme provider's dark flag.
                    if (themeProvider.getIsDarkTheme()) {
                        overlay.add(LogoUtil.getPoweredByIxveVioLogoDrawable(true));
                    } else {
                        overlay.add(LogoUtil.getPoweredByIxveVioLogoDrawable(false));
                    }
                }
            }
        }
    }


    private static Drawable createWatermark(StringBuilder sb, Context context) {
        if (sb.length() > 0) {
            // Converts 18sp to pixels with the device's display metrics, so the text scales with
            // the user's font-size setting.
            final float textHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    18,
                    context.getResources().getDisplayMetrics());
            final TextPaint textPaint = new TextPaint();
            textPaint.setColor(ColorUtil.argb(175, 255, 125, 125));
            textPaint.setTextSize(textHeight);
            textPaint.setAntiAlias(true);
            textPaint.setFakeBoldText(true);

            textPaint.setShadowLayer(6, 0, 0, 0xFF000000);

            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.LEFT);

            final String text = sb.toString();
            // Each call builds its own paint, so alpha or filter changes on one watermark do not
            // affect another.
            return new WatermarkDrawable(text, textPaint);
        }

        return null;
    }

    private static final class WatermarkDrawable extends Drawable{

        private final String text;
        private final TextPaint paint;

        public WatermarkDrawable(String text, TextPaint paint){
            this.text = text;
            this.paint = paint;
        }

        @Override
        public void draw(Canvas canvas) {
            // The layout is rebuilt on each draw at the current canvas width, so the text wraps
            // and centers to whatever size the view has.
            final StaticLayout layout =
                    new StaticLayout(text, paint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1f, 1f, false);
            // Centers the text block vertically; a 1000-pixel canvas and a 200-pixel layout give
            // an offset of 400.
            final float y = (canvas.getHeight() / 2f) - (layout.getHeight() / 2f);
            // save and restore keep the translate from leaking into later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(0, y);
            layout.draw(canvas);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter are applied to the text paint, which is the only thing this
            // drawable paints with.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
