package inc.combustion.app.screens.plot

/**
 * DataClass to track the status of the currently displayed data.
 *
 * @param isUploading boolean representing if the data is currently loaded into the graph or not
 * @param haveData boolean representing if the data is available or not
 * @param recordsDownloaded number of records loaded so far
 * @param recordsToDownload total number of records to load
 * @param overallDownloadProgress overall progress of the download
 */
data class PlotDataState(
    val isUploading: Boolean = false,
    val haveData: Boolean = false,
    val recordsDownloaded: Int = 0,
    val recordsToDownload: Int = 0,
    val overallDownloadProgress: Float = 0f
)
