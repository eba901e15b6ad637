/*
 * Wraps a native axis-cube scene entity and fills its descriptor from three IAxis3D objects. The
 * constructor creates the native entity, caches its cube descriptor and the X, Y and Z axis
 * descriptor objects in wrappers, adds the entity as a child and runs a license check. update
 * copies each axis into its descriptor, and render draws it; both do nothing unless the license
 * check passed. Plane visibility and label modes pass to and from the descriptor as native values.
 * dispose frees the native descriptor and entity before the base disposal.
 */
package com.ixvevio.charting3d.visuals.axes;

import android.view.View;

import com.ixvevio.charting.numerics.tickCoordinatesProviders.TickCoordinates;
import com.ixvevio.charting3d.common.utils.ColorUtil;
import com.ixvevio.charting3d.common.utils.StyleUtil;
import com.ixvevio.charting3d.common.utils.VectorUtil;
import com.ixvevio.charting3d.interop.SCRTAxisCubeDescriptor;
import com.ixvevio.charting3d.interop.SCRTAxisCubeEntity;
import com.ixvevio.charting3d.interop.SCRTAxisDescriptor;
import com.ixvevio.charting3d.interop.SCRTTextStyle;
import com.ixvevio.charting3d.interop.SCRTTickStyle;
import com.ixvevio.charting3d.interop.TSRVector4;
import com.ixvevio.charting3d.interop.Vectorf;
import com.ixvevio.charting3d.interop.Vectorwstr;
import com.ixvevio.charting3d.visuals.primitives.BaseSceneEntity;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

import java.util.List;

public final class AxisCubeEntity extends BaseSceneEntity
{
    private static final String emptyString = "";

    /**
     * Sets isLicensed only when the license is valid and includes the 3D feature; any object that
     * is not an AxisCubeEntity is ignored.
     */
    private static final class AxisCubeLicenseValidator extends Credentials implements ILicenseProvider
    {
        @Override
        public void validate(Object component)
        {
            if (component instanceof AxisCubeEntity)
            {
                final AxisCubeEntity entity = (AxisCubeEntity) component;

                entity.isLicensed = isLicenseValid() && hasFeature(FEATURE_3D);
            }
        }
    }

    /**
     * Fetches the descriptor's tick, label, style and color objects once. copyAxisToDescriptor
     * then fills these objects in place and never calls a descriptor setter for them.
     */
    static final class AxisDescriptorWrapper
    {
        private final SCRTAxisDescriptor descriptor;

        private final Vectorf majorTicks;
        private final Vectorf minorTicks;

        private final Vectorwstr majorLabels;
        private final Vectorwstr majorExpLabels;

        private final SCRTTickStyle majorTickStyle;
        private final SCRTTickStyle minorTickStyle;

        private final SCRTTickStyle majorLineStyle;
        private final SCRTTickStyle minorLineStyle;

        private final SCRTTextStyle textStyle;
        private final TSRVector4 bandColor;
        private final TSRVector4 borderColor;

        AxisDescriptorWrapper(SCRTAxisDescriptor descriptor)
        {
            this.descriptor = descriptor;

            majorTicks = descriptor.getM_afMajors();
            minorTicks = descriptor.getM_afMinors();

            majorLabels = descriptor.getM_astrMajorLabels();
            majorExpLabels = descriptor.getM_astrMajorExpLabels();

            majorTickStyle = descriptor.getM_MajorTickStyle();
            minorTickStyle = descriptor.getM_MinorTickStyle();

            majorLineStyle = descriptor.getM_MajorLineStyle();
            minorLineStyle = descriptor.getM_MinorLineStyle();

            textStyle = descriptor.getM_TextStyle();
            bandColor = descriptor.getM_vBandColor();

            borderColor = descriptor.getM_vBorderColor();
        }
    }

    /**
     * Holds the cube descriptor and one axis wrapper each for X, Y and Z. All four are built once
     * in the constructor and kept for the entity's lifetime.
     */
    private static final class AxisCubeDescriptorWrapper
    {
        private final SCRTAxisCubeDescriptor cubeDescriptor;

        private final AxisDescriptorWrapper xAxisDescriptor;
        private final AxisDescriptorWrapper yAxisDescriptor;
        private final AxisDescriptorWrapper zAxisDescriptor;

        private AxisCubeDescriptorWrapper(SCRTAxisCubeDescriptor cubeDescriptor)
        {
            this.cubeDescriptor = cubeDescriptor;

            xAxisDescriptor = new AxisDescriptorWrapper(cubeDescriptor.getM_xAxisDesc());
            yAxisDescriptor = new AxisDescriptorWrapper(cubeDescriptor.getM_yAxisDesc());
            zAxisDescriptor = new AxisDescriptorWrapper(cubeDescriptor.getM_zAxisDesc());
        }
    }

    /**
     * Passed into each axis text style, so label sizes are scaled for the display density.
     */
    private final float dpiScaling;
    /**
     * Defaults to false and is set only by the validator in the constructor, so an unlicensed
     * entity never copies axis data or renders.
     */
    private boolean isLicensed;

    private final SCRTAxisCubeEntity cubeEntity;
    private final AxisCubeDescriptorWrapper descriptorWrapper;

    public AxisCubeEntity(float dpiScaling)
    {
        this.dpiScaling = dpiScaling;

        cubeEntity = new SCRTAxisCubeEntity();

        SCRTAxisCubeDescriptor cubeDescriptor = cubeEntity.getDescriptor();
        descriptorWrapper = new AxisCubeDescriptorWrapper(cubeDescriptor);

        addChildEntityInternal(cubeEntity);

        // Runs last, after the native entity and wrappers exist, and decides for the entity's
        // lifetime whether update and render act.
        new AxisCubeLicenseValidator().validate(this);
    }

    @Override
    public void dispose()
    {
        // Native objects are released explicitly: the descriptor first, then the entity, then the
        // base disposal.
        descriptorWrapper.cubeDescriptor.delete();

        cubeEntity.delete();

        super.dispose();
    }

    public final AxisPlaneVisibilityMode getAxisPlaneVisibilityMode()
    {
        return AxisPlaneVisibilityMode.fromNativeValue(descriptorWrapper.cubeDescriptor.getM_ePlaneVisibilityMode());
    }

    public final boolean getIsAxisCubeVisible()
    {
        return descriptorWrapper.cubeDescriptor.getM_bIsAxisCubeVisible();
    }

    public final AxisPlaneDrawLabelsMode getXyAxisPlaneDrawLabelsMode()
    {
        return AxisPlaneDrawLabelsMode.fromNativeValue(descriptorWrapper.cubeDescriptor.getM_eXyPlaneDrawLabelsMode());
    }

    public final AxisPlaneDrawLabelsMode getZxAxisPlaneDrawLabelsMode()
    {
        return AxisPlaneDrawLabelsMode.fromNativeValue(descriptorWrapper.cubeDescriptor.getM_eZxPlaneDrawLabelsMode());
    }

    public final AxisPlaneDrawLabelsMode getZyAxisPlaneDrawLabelsMode()
    {
        return AxisPlaneDrawLabelsMode.fromNativeValue(descriptorWrapper.cubeDescriptor.getM_eZyPlaneDrawLabelsMode());
    }

    /**
     * Stores only the enum's native value; the getter maps it back with fromNativeValue.
     */
    public final void setAxisPlaneVisibilityMode(AxisPlaneVisibilityMode get)
    {
        descriptorWrapper.cubeDescriptor.setM_ePlaneVisibilityMode(get.nativeValue);
    }

    public final void setIsAxisCubeVisible(boolean visible)
    {
        descriptorWrapper.cubeDescriptor.setM_bIsAxisCubeVisible(visible);
    }

    public final void setXyAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode get)
    {
        descriptorWrapper.cubeDescriptor.setM_eXyPlaneDrawLabelsMode(get.nativeValue);
    }

    public final void setZxAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode get)
    {
        descriptorWrapper.cubeDescriptor.setM_eZxPlaneDrawLabelsMode(get.nativeValue);
    }

    public final void setZyAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode get)
    {
        descriptorWrapper.cubeDescriptor.setM_eZyPlaneDrawLabelsMode(get.nativeValue);
    }

    /**
     * Parts that do not depend on visibility are always copied: tick positions, band color, grid
     * line styles and flags, range size and the plane border. Title, labels, tick flags and
     * styles, text style and offsets are copied only for View.VISIBLE.
     */
    static void copyAxisToDescriptor(IAxis3D axis, AxisDescriptorWrapper axisDescWrapper, float dpiScaling)
    {
        TickCoordinates tickCoordinates = axis.getTickCoordinatesProvider().getTickCoordinates();

        VectorUtil.copy(tickCoordinates.getMajorTickCoordinates(), axisDescWrapper.majorTicks);
        VectorUtil.copy(tickCoordinates.getMinorTickCoordinates(), axisDescWrapper.minorTicks);

        // axis bands color
        StyleUtil.initFrom(axis.getAxisBandsStyle(), axisDescWrapper.bandColor);

        // major-minor grid lines style
        StyleUtil.initFrom(axis.getMajorGridLineStyle(), 0, axisDescWrapper.majorLineStyle);
        StyleUtil.initFrom(axis.getMinorGridLineStyle(), 0, axisDescWrapper.minorLineStyle);

        // bands, major and minor lines enabled flags
        axisDescWrapper.descriptor.setM_bMajorLinesEnabled(axis.getDrawMajorGridLines());
        axisDescWrapper.descriptor.setM_bMinorLinesEnabled(axis.getDrawMinorGridLines());
        axisDescWrapper.descriptor.setM_bBandsEnabled(axis.getDrawMajorBands());

        // The axis's int viewport dimension becomes the native range size, e.g. a world X of 300
        // gives 300.
        axisDescWrapper.descriptor.setM_fRangeSize(axis.getAxisViewportDimension());
        axisDescWrapper.descriptor.setM_fBorderThickness(axis.getPlaneBorderThickness());
        ColorUtil.initTsrVector4(axis.getPlaneBorderColor(), axisDescWrapper.borderColor);

        int visibility = axis.getVisibility();
        // Any value other than VISIBLE, such as INVISIBLE or GONE, takes the else branch.
        if (visibility == View.VISIBLE)
        {
            CharSequence axisTitle = axis.getAxisTitle();
            List<CharSequence> formattedTickLabels = axis.getLabelProvider().getFormattedTickLabels();

            // title
            axisDescWrapper.descriptor.setM_strTitle(axisTitle != null ? axisTitle.toString() : emptyString);

            // labels
            VectorUtil.copyTickLabels(formattedTickLabels, axisDescWrapper.majorLabels, axisDescWrapper.majorExpLabels);

            // visibility flags
            axisDescWrapper.descriptor.setM_bMajorTicksEnabled(axis.getDrawMajorTicks());
            axisDescWrapper.descriptor.setM_bMinorTicksEnabled(axis.getDrawMinorTicks());
            axisDescWrapper.descriptor.setM_bLabelsEnabled(axis.getDrawLabels());

            // ticks style
            StyleUtil.initFrom(axis.getMajorTickLineStyle(), axis.getMajorTickLineLength(), axisDescWrapper.majorTickStyle);
            StyleUtil.initFrom(axis.getMinorTickLineStyle(), axis.getMinorTickLineLength(), axisDescWrapper.minorTickStyle);

            SCRTTextStyle textStyle = axisDescWrapper.textStyle;

            textStyle.setM_uiARGBColor(axis.getTextColor());

            textStyle.setM_fSize(axis.getTextSize());
            // Alignment passes to the native side as its native alignment value.
            textStyle.setM_alignement(axis.getTickLabelAlignment().nativeAlignment);
            textStyle.setM_fDpiScaling(dpiScaling);

            textStyle.setM_strFont(axis.getTextFont());

            // offsets
            axisDescWrapper.descriptor.setM_fTextOffset(axis.getTickLabelOffset());
            axisDescWrapper.descriptor.setM_fTitleOffset(axis.getAxisTitleOffset());
        }
        else
        {
            // invisible - no title, no labels, no ticks
            axisDescWrapper.descriptor.setM_bLabelsEnabled(false);
            axisDescWrapper.descriptor.setM_bMinorTicksEnabled(false);
            axisDescWrapper.descriptor.setM_bMajorTicksEnabled(false);

            axisDescWrapper.descriptor.setM_strTitle(emptyString);
        }
    }

    @Override
    public final void render()
    {
        // Unlicensed entities skip the base render entirely, so nothing is drawn.
        if (isLicensed)
        {
            super.render();
        }
    }

    public final void update(IAxis3D xAxis, IAxis3D yAxis, IAxis3D zAxis)
    {
        // When unlicensed, the descriptors keep whatever they held before, which at construction
        // is their native defaults.
        if (isLicensed)
        {
            copyAxisToDescriptor(xAxis, descriptorWrapper.xAxisDescriptor, this.dpiScaling);
            copyAxisToDescriptor(yAxis, descriptorWrapper.yAxisDescriptor, this.dpiScaling);
            copyAxisToDescriptor(zAxis, descriptorWrapper.zAxisDescriptor, this.dpiScaling);
        }
    }
}
