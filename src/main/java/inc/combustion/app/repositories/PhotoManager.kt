/*
 * Lets the user take a photo with the camera or pick one from the gallery, crop it to a fixed 3:2
 * frame and get back the cropped image's URI. As a lifecycle observer, it registers the crop
 * launcher in onCreate and unregisters it in onDestroy, so getPhoto may only be called between
 * those two events. getPhoto stores one pending callback, and onCropComplete invokes it once and
 * then clears it.
 */
package inc.combustion.app.repositories

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.R
import inc.combustion.app.LOG_TAG
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Singleton

@Singleton
class PhotoManager(
    @ApplicationContext private val context: Context,
    private val registry: ActivityResultRegistry): DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        cropPhotoLauncher = registry.register(
            "crop",
            CropImageContract()
        ) { result ->

            if(result.isSuccessful) {
                // Only a successful result with non-null URI content reaches onCropComplete. Both
                // failure paths only log, so the stored callback is not invoked.
                result.uriContent?.let { content ->
                    onCropComplete(content)
                } ?: run {
                    Log.e(LOG_TAG, "Unable to crop; error: invalid URI content")
                }
            } else {
                Log.e(LOG_TAG,"Unable to crop; error: ${result.error}")
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cropPhotoLauncher.unregister()
    }
    /**
     * This is null when external storage is unavailable, and createTempFile then falls back to the
     * system temp directory.
     */
    private val saveDirectory: File? =
        context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    private var currentFile: File? = null

    private lateinit var cropPhotoLauncher: ActivityResultLauncher<CropImageContractOptions>

    /**
     * fromGallery picks the image source: true offers only the gallery, and false offers only the
     * camera. A new call replaces any callback still waiting from an earlier call.
     */
    fun getPhoto(fromGallery: Boolean, resultCallback: (Uri) -> Unit) {
        currentFile = createImageFile()
        this.resultCallback = resultCallback

        cropPhotoLauncher.launch(
            CropImageContractOptions(
                uri = null,
                cropImageOptions = CropImageOptions(
                    imageSourceIncludeGallery = fromGallery,
                    imageSourceIncludeCamera = !fromGallery,
                    fixAspectRatio = true,
                    aspectRatioX = 3,
                    aspectRatioY = 2,
                    borderLineColor = Color.White.toArgb(),
                    borderCornerColor = Color.Black.toArgb(),
                    cropperLabelTextColor = Color.Black.toArgb(),
                    toolbarColor = Color.White.toArgb(),
                    cropMenuCropButtonIcon = R.drawable.crop,
                )
            )
        )
    }

    private var resultCallback: ((Uri) -> Unit)? = null

    private fun createImageFile(): File {
        // The name becomes photo_<yyyyMMdd_HHmmss>_ with a US-locale timestamp. createTempFile
        // adds a unique random part before the .jpg suffix, so two calls in the same second still
        // get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "photo_${timeStamp}_"
        return File.createTempFile(imageFileName, ".jpg", saveDirectory)
    }

    private fun onCropComplete(content: Uri) {
        Log.i(LOG_TAG, "Photo cropped in $content")

        resultCallback?.invoke(content)
        // Clearing the callback makes it fire at most once per getPhoto call.
        resultCallback = null
    }
}
