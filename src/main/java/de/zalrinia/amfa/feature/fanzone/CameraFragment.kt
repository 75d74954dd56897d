/*
 * Shows a live camera preview next to four photo-frame thumbnails, and turns a shot into a framed
 * square JPEG that opens in ImagePreviewFragment. Picking a thumbnail downloads that frame's full
 * image through Picasso into capturedBitmap. Taking a picture decodes the shot, crops it to a
 * centred square (mirrored for the front camera), draws the frame scaled to the same square on
 * top, and writes the result to app-specific external storage. The camera is opened in onResume
 * and closed in onPause, and it is also closed while a shot is processed and reopened if decoding
 * or saving fails. Thumbnails load on resume and on every NetworkEvent received while the fragment
 * is registered on the bus between onStart and onStop.
 */
package de.zalrinia.amfa.feature.fanzone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.makeramen.roundedimageview.RoundedImageView
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.events.NetworkEvent
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager
import de.zalrinia.amfa.common.networking.service.AdlerUrls
import de.zalrinia.amfa.common.permission.PermissionHelper
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.preferences.AppPreferences
import de.zalrinia.amfa.databinding.CameraBinding
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig
import de.zalrinia.xrandroid.ResourceIds

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.joda.time.DateTime

class CameraFragment : MessageFragment(StringResourceIds.CAMERA_TITLE, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)), View.OnClickListener {

    /**
     * Thumbnail views in frame order: a view's position here is the frame index passed to
     * selectFrame and to getPhotoThumbFrame. It is assigned in setupViews, so that must run before
     * loadFrameImages or onClick use it.
     */
    private lateinit var buttons: Array<RoundedImageView>

    private var _binding: CameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView and throws outside that window, which is
     * why the async callbacks check isAdded or isResumed first.
     */
    private val binding: CameraBinding get() = _binding!!
    private var selectedIndex: Int = 0

    /**
     * Holds the full-size image of the selected frame, not the camera shot. Only imageTarget sets
     * it, and a picture is processed only once it is non-null.
     */
    var capturedBitmap: Bitmap? = null
    /**
     * Picasso holds targets weakly, so keeping this one in a field keeps it alive until a frame
     * download finishes.
     */
    private val imageTarget = object : Target {
        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            Log.d("Loading", "Failed")
            // The download can finish after the fragment is detached, when touching binding or
            // resources would fail.
            if (!isAdded)
                return

            binding.progressBar.visibility = View.GONE
            showToast(resources.getString(StringResourceIds.IMAGE_LOADING_FAILED))
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            // unused
        }

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            if (!isAdded)
                return

            Log.d("Loading", "Success")
            binding.progressBar.visibility = View.GONE
            capturedBitmap = bitmap
            binding.overlayIcon.setImageBitmap(bitmap)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        requestCameraPermissions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The camera view is destroyed while binding still points at it, and only then is the
        // binding dropped.
        binding.cameraView.destroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        binding.cameraView.open()

        // Frames load only after photoFrameUpdated is non-zero; loadFrameImages repeats the same
        // check for event-driven calls.
        if (AppPreferences.getInstance().photoFrameUpdated != 0L)
            loadFrameImages()

        // Requests the frame list from AdlerManager again on each resume.
        trackScreenView()
    }

    override fun onPause() {
        binding.cameraView.close()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after any permission result, so the toast appears whenever camera access (or,
        // before Tiramisu, storage write) is still missing.
        if (!hasCameraPermissions()) showToast(resources.getString(StringResourceIds.CANT_ACCESS_CAMERA))
    }

    override fun onStart() {
        super.onStart()
        // Sticky registration delivers a NetworkEvent posted before onStart, so frames that
        // arrived earlier still trigger onEvent.
        EventBusHelper.registerSticky(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    private fun setupViews() {
        val cameraView = binding.cameraView
        cameraView.cameraOptions

        // The title text toggles the flash, and the first caption switches between front and back
        // cameras.
        binding.titleText.setOnClickListener { toggleFlash() }

        binding.firstCaption.setOnClickListener {
            cameraView.toggleFacing()
        }

        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)

                // Without a loaded frame there is nothing to overlay, so the shot is dropped.
                // Otherwise the camera closes so no second shot starts while this one is decoded.
                if (capturedBitmap == null) return
                cameraView.close()

                val bytes = result.data
                decodeCapturedBytes(bytes)
            }
        })

        // The shutter acts only while the camera is open; if permissions are missing, it asks for
        // them instead of shooting.
        binding.progressContainer.setOnClickListener {
            if (cameraView.isOpened) {
                if (hasCameraPermissions()) {
                    cameraView.takePicture()
                } else {
                    requestCameraPermissions()
                }
            }
        }

        buttons = arrayOf(binding.firstPhoto, binding.secondPhoto, binding.thirdPhoto, binding.fourthPhoto)
        buttons.forEach { it.setOnClickListener(this) }

        // Restores the highlight and the frame download after the view is recreated; index 0 is
        // not reselected here.
        if (selectedIndex != 0)
            selectFrame(selectedIndex)
    }

    /**
     * Returns false when detached. On Tiramisu and later only the camera permission counts; older
     * versions also need storage write.
     */
    private fun hasCameraPermissions(): Boolean {
        val context = context ?: return false
        val sdkVersion = Build.VERSION.SDK_INT
        val afterTiramisu = sdkVersion >= Build.VERSION_CODES.TIRAMISU

        return PermissionHelper.instance.run {
            hasPermission(context, PermissionHelper.PermissionType.CAMERA) &&
                    (hasPermission(context, PermissionHelper.PermissionType.STORAGE_WRITE) || afterTiramisu)
        }
    }

    private fun decodeCapturedBytes(bytes: ByteArray) {
        // A null context means the fragment detached during decoding. A null bitmap reopens the
        // camera if the fragment is resumed so the user can shoot again.
        CameraUtils.decodeBitmap(bytes) { bitmap ->
            if (context == null) return@decodeBitmap
            if (bitmap == null) {
                if (isResumed) binding.cameraView.open()
                return@decodeBitmap
            }
            processCapturedBitmap(bitmap)
        }
    }

    /**
     * Example: a 3000x4000 portrait shot gives smallestSide 3000, x 0 and y 500, so the middle
     * 3000x3000 square is kept. The front-camera mirror is applied by createBitmap through the
     * matrix.
     */
    private fun processCapturedBitmap(bitmap: Bitmap) {
        val matrix = Matrix()

        if (binding.cameraView.facing == Facing.FRONT) {
            matrix.preScale(-1f, 1f)
        }

        val smallestSide = Math.min(bitmap.height, bitmap.width)

        val x = if (bitmap.height > bitmap.width) 0 else (bitmap.width - bitmap.height) / 2
        val y = if (bitmap.height > bitmap.width) (bitmap.height - bitmap.width) / 2 else 0

        val croppedBitmap = Bitmap.createBitmap(bitmap, x, y, smallestSide, smallestSide, matrix, false)
        // The frame is stretched to exactly the cropped size, so overlayBitmaps places it with
        // zero margins and it covers the whole photo.
        val scaledBitmap = Bitmap.createScaledBitmap(capturedBitmap!!, smallestSide, smallestSide, false)
        val overlayedBitmap = overlayBitmaps(croppedBitmap, scaledBitmap)

        val path = saveBitmapToFile(overlayedBitmap)
        // On success the preview replaces the back stack. On a failed save the camera is reopened,
        // but only if the fragment is still resumed.
        if (path != null) {
            val imagePreviewFragment = ImagePreviewFragment()
            val bundle = Bundle()
            bundle.putString("IMAGE_PATH", path)
            imagePreviewFragment.arguments = bundle
            (activity as MainActivity).showFragmentReplacingStack(imagePreviewFragment)
        } else if (isResumed) {
            binding.cameraView.open()
        }
    }

    /**
     * Draws bitmap2 centred over bitmap1 on a new bitmap with bitmap1's size and config. Example:
     * a 3000 base and a 1000 overlay give margins of 1500 - 500 = 1000 on each axis.
     */
    private fun overlayBitmaps(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        val bitmap1Width = bitmap1.width
        val bitmap1Height = bitmap1.height
        val bitmap2Width = bitmap2.width
        val bitmap2Height = bitmap2.height
        val marginLeft = (bitmap1Width * 0.5 - bitmap2Width * 0.5).toFloat()
        val marginTop = (bitmap1Height * 0.5 - bitmap2Height * 0.5).toFloat()
        val overlayBitmap = Bitmap.createBitmap(bitmap1Width, bitmap1Height, bitmap1.config)
        val canvas = Canvas(overlayBitmap)
        canvas.drawBitmap(bitmap1, Matrix(), null)
        canvas.drawBitmap(bitmap2, marginLeft, marginTop, null)
        return overlayBitmap
    }

    /**
     * Writes a JPEG at quality 90, named after the camera title and the current epoch millis, into
     * an app-specific external directory also named after the title. Returns the absolute path, or
     * null on IOException.
     */
    private fun saveBitmapToFile(bitmap: Bitmap): String? {
        val fileName = "${this.getString(StringResourceIds.CAMERA_TITLE)}_${DateTime.now().millis}.jpg"
        val externalDir = this.context?.getExternalFilesDir(resources.getString(StringResourceIds.CAMERA_TITLE))
        val file: File

        return try {
            externalDir!!.mkdirs()
            file = File(externalDir, fileName)
            file.createNewFile()

            FileOutputStream(file).use { ostream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ostream)
                ostream.flush()
            }
            file.absolutePath
        } catch (e: IOException) {
            Log.d("tag", "IOException while trying to write file for sharing: " + e.message)
            null
        }
    }

    private fun requestCameraPermissions() {
        // Mirrors the rule in hasCameraPermissions: storage write is requested only below
        // Tiramisu.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf<PermissionHelper.PermissionType?>(PermissionHelper.PermissionType.CAMERA)
        } else {
            arrayOf<PermissionHelper.PermissionType?>(PermissionHelper.PermissionType.CAMERA, PermissionHelper.PermissionType.STORAGE_WRITE)
        }

        val permissionHelper = PermissionHelper.instance
        permissionHelper.requestPermissionsFromFragment(this, permissions)
    }

    private fun setLabelColor(@ColorRes res: Int) {
        val color = ContextCompat.getColor(requireContext(), res)
        binding.titleText.setTextColor(color)
    }

    /**
     * The label colour shows the flash state: emptyViewResId while the flash is on,
     * buttonLabelResId while it is off.
     */
    private fun toggleFlash() = with(binding.cameraView) {
        if (flash == Flash.ON) {
            flash = Flash.OFF
            setLabelColor(ResourceIds.buttonLabelResId)
        } else {
            flash = Flash.ON
            setLabelColor(ResourceIds.emptyViewResId)
        }
    }

    /**
     * Highlights only the chosen thumbnail, clears every other background, then downloads that
     * frame's full image.
     */
    private fun selectFrame(index: Int) {
        selectedIndex = index

        buttons.forEachIndexed { i, photo ->
            if (i == index && context != null)
                photo.background = ContextCompat.getDrawable(requireContext(), DrawableIds.selectedFrameBackground)
            else
                photo.setBackgroundResource(0)
        }

        loadSelectedFrame()
    }

    /**
     * An image id of 0 loads nothing and leaves capturedBitmap with its previous frame. Both
     * imageTarget callbacks hide the progress bar shown here.
     */
    private fun loadSelectedFrame() {
        val imageId = AppPreferences.getInstance().getPhotoFrame(selectedIndex)
        if (imageId != 0 && isAdded) {
            binding.progressBar.visibility = View.VISIBLE

            val imageUrl = AdlerUrls.getOriginalImageUrl(imageId)
            Picasso.get().load(imageUrl)?.into(imageTarget)
        }
    }

    /**
     * Thumbnails go straight into their buttons, skipping any index whose URL is blank; then the
     * selected frame is fetched again.
     */
    private fun loadFrameImages() {
        if (AppPreferences.getInstance().photoFrameUpdated != 0L) {
            buttons.forEachIndexed { i, imageButton ->
                val imageUrl = AdlerUrls.getImageUrl(AppPreferences.getInstance().getPhotoThumbFrame(i))
                if (!imageUrl.isBlank())
                    Picasso.get().load(imageUrl)?.into(imageButton)
            }

            loadSelectedFrame()
        }
    }

    fun trackScreenView() = AdlerManager.instance.loadPhotoFrames()

    /**
     * The clicked view's position in buttons becomes the frame index.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        selectFrame(buttons.indexOf(v))
    }

    /**
     * Any NetworkEvent reloads all thumbnails and the selected frame.
     */
    fun onEvent(event: NetworkEvent) {
        loadFrameImages()
    }
}
