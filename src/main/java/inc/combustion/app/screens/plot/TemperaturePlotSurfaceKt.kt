package inc.combustion.app.screens.plot

/**
 * Padding in DP between axis and text labels
 */
internal const val PADDING_BETWEEN_AXIS_AND_LABEL_DP = 6.0f

/**
 * Maximum scroll ratio of range
 */
private const val SCRUB_MAX_SCROLL_RATIO = 0.5f


/**
 * sci-chart Series index of the forcing value used to encourage temperature axis scaling
 * to adjust to full range. See ixveVioSurface.addSeries() and
 * ixveVioSurface.getXyDataSeries()
 *
 * This is done by adding a temporary series (at Index 0) with a single ZERO.
 */
internal const val FORCE_AXIS_SCALE_SERIES_INDEX = 0

/**
 * The IxveVio annotations indexes. They rely on the horizontal and vertical line annotations
 * to be added first into the IxveVio; followed by the annotations for prediction. If annotation
 * list changes, then so must these magic numbers
 */
internal const val PREDICTION_MARK_HORIZONTAL_LINE_ANNOTATION_INDEX = 1
/**
 * Both indexes point at the second line of each pair that PredictionMarkAnnotationsLambda adds.
 * They hold only while those lines are the first annotations added.
 */
internal const val PREDICTION_MARK_VERTICAL_LINE_ANNOTATION_INDEX = 3
