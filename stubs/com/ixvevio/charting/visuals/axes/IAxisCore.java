// Stand-in for the charting library's IAxisCore.
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.numerics.tickCoordinatesProviders.ITickCoordinatesProvider;
import com.ixvevio.charting.numerics.tickProviders.ITickProvider;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeClipMode;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.charting.themes.IThemeable;

public interface IAxisCore extends IAttachable, ISuspendable, IThemeable, IInvalidatableElement, IServiceProvider {
    void animateVisibleRangeTo(IRange toRange, long duration);

    CharSequence formatCursorText(Comparable value);

    CharSequence formatText(Comparable value);

    AutoRange getAutoRange();

    boolean getAutoTicks();

    BrushStyle getAxisBandsStyle();

    CharSequence getAxisTitle();

    float getCoordinate(Comparable dataValue);

    String getCursorTextFormatting();

    IRange getDataRange();

    Comparable getDataValue(float coordinate);

    boolean getDrawLabels();

    boolean getDrawMajorBands();

    boolean getDrawMajorGridLines();

    boolean getDrawMajorTicks();

    boolean getDrawMinorGridLines();

    boolean getDrawMinorTicks();

    boolean getFlipCoordinates();

    Comparable getMajorDelta();

    PenStyle getMajorGridLineStyle();

    float getMajorTickLineLength();

    PenStyle getMajorTickLineStyle();

    int getMaxAutoTicks();

    IRange getMaximumRange();

    Comparable getMinorDelta();

    PenStyle getMinorGridLineStyle();

    float getMinorTickLineLength();

    PenStyle getMinorTickLineStyle();

    int getMinorsPerMajor();

    String getTextFormatting();

    boolean hasDefaultVisibleRange();

    boolean hasValidVisibleRange();

    boolean isValidRange(IRange range);

    void setAutoRange(AutoRange autoRange);

    void setAutoTicks(boolean autoTicks);

    void setAxisBandsStyle(BrushStyle value);

    void setAxisId(String axisId);

    void setAxisTitle(CharSequence value);

    void setCursorTextFormatting(String value);

    void setDrawLabels(boolean value);

    void setDrawMajorBands(boolean value);

    void setDrawMajorGridLines(boolean value);

    void setDrawMajorTicks(boolean value);

    void setDrawMinorGridLines(boolean value);

    void setDrawMinorTicks(boolean value);

    void setFlipCoordinates(boolean value);

    void setLabelProvider(ILabelProvider labelProvider);

    void setMajorDelta(Comparable major);

    void setMajorGridLineStyle(PenStyle value);

    void setMajorTickLineLength(float value);

    void setMajorTickLineStyle(PenStyle majorTickLineStyle);

    void setMaxAutoTicks(int maxAutoTicks);

    void setMinorDelta(Comparable minor);

    void setMinorGridLineStyle(PenStyle value);

    void setMinorTickLineLength(float value);

    void setMinorTickLineStyle(PenStyle minorTickLineStyle);

    void setMinorsPerMajor(int value);

    void setTextFormatting(String value);

    void setTickCoordinatesProvider(ITickCoordinatesProvider tickCoordinatesProvider);

    void setTickProvider(ITickProvider tickProvider);

    void onDataRangeChanged();

    void setMaximumZoomConstrain(Comparable maximumZoomConstrain);

    void setMinimalZoomConstrain(Comparable minimalZoomConstrain);

    void setVisibleRange(IRange value);

    void setVisibleRangeLimit(IRange range);

    void setGrowBy(IRange<Double> growBy);

    void setVisibility(int value);

    void setVisibleRangeLimitMode(RangeClipMode rangeClipMode);

    String getAxisId();

    IReadWriteLock getAxisParamsLock();

    IRange getDataRange(boolean flipCoordinates);

    IRange getDefaultNonZeroRange();

    IRange<Double> getGrowBy();

    ILabelProvider getLabelProvider();

    IRange getMaximumRange(boolean flipCoordinates);

    Comparable getMaximumZoomConstrain();

    Comparable getMinimalZoomConstrain();

    ITickCoordinatesProvider getTickCoordinatesProvider();

    ITickProvider getTickProvider();

    int getVisibility();

    IRange getVisibleRange();

    IRange getVisibleRangeLimit();

    RangeClipMode getVisibleRangeLimitMode();

    void setDataRangeChangeListener(DataRangeChangeListener dataRangeChangeListener);

    void setVisibleRangeChangeListener(VisibleRangeChangeListener visibleRangeChangeListener);

    ICoordinateCalculator getCurrentCoordinateCalculator();

    ICoordinateCalculator createCoordinateCalculatorFrom(IRange range);

    int getAxisViewportDimension();
}
