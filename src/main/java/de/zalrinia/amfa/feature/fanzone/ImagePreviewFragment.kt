/*
 * Shows the framed JPEG whose path arrives in the IMAGE_PATH argument, copies it once into the
 * shared MediaStore images collection, and offers to share it. Sharing uses a FileProvider content
 * URI built lazily from the same path. A SAVED_TO_GALLERY flag written back into the arguments
 * stops view recreation from inserting the image into the gallery again.
 */
package de.zalrinia.amfa.feature.fanzone

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider

import de.zalrinia.amfa.AppConfig
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.databinding.UserHeaderBinding2
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

import java.io.File

import com.zalrinia.android.core.extensions.getSimpleClassName

class ImagePreviewFragment : MessageFragment(StringResourceIds.CAMERA_TITLE, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)) {

    private var _binding: UserHeaderBinding2? = null
    private val binding: UserHeaderBinding2 get() = _binding!!
    
    /**
     * Falls back to an empty string without the argument, and decodeFile then yields null.
     */
    private val imagePath: String by lazy { arguments?.getString("IMAGE_PATH") ?: "" }
    
    /**
     * Built on first share and needs an attached context; the authority comes from AppConfig.
     */
    private val imageUri: Uri by lazy {
        FileProvider.getUriForFile(requireContext(), AppConfig.getFileProviderAuthority(requireContext()), File(imagePath))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UserHeaderBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showImage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * On Q and later the row is inserted as pending, which hides it from other apps until it is
     * written, and the flag is cleared afterwards. The file is decoded again and re-encoded at
     * quality 90.
     */
    private fun saveToGallery() {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }

        val resolver = context?.contentResolver
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        resolver?.insert(collection, contentValues)?.let { uri ->
            var written = false
            context?.contentResolver?.openOutputStream(uri)?.use { outputStream ->
                try {
                    // decodeFile returns null for an unreadable file, which makes compress throw
                    // the NullPointerException caught below.
                    written = BitmapFactory.decodeFile(imagePath).compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                } catch (nullPointer: java.lang.NullPointerException) {
                    Log.e(this.getSimpleClassName(), "Couldn't write bitmap.", nullPointer)
                } catch (illegalArgument: IllegalArgumentException) {
                    Log.e(this.getSimpleClassName(), "Couldn't write bitmap.", illegalArgument)
                }
            }

            // Also covers a null output stream. Either way the empty inserted row is deleted so no
            // broken entry stays in the gallery.
            if (!written) {
                resolver?.delete(uri, null, null)
                return
            }

            // Publishes the entry once it has been written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context?.contentResolver?.update(uri, contentValues, null, null)
            }
        }
    }

    /**
     * Sends the content URI as EXTRA_STREAM through a chooser titled with the share string.
     */
    private fun shareImage() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/jpeg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        startActivity(Intent.createChooser(shareIntent, resources.getString(StringResourceIds.SHARE_IMAGE)))
    }

    /**
     * Reached from onViewCreated, so it runs again each time the view is recreated; the gallery
     * save below guards against repeating.
     */
    fun showImage() {
        val bitmap = BitmapFactory.decodeFile(imagePath)
        binding.bannerImage.setImageBitmap(bitmap)
        binding.avatarImage.setOnClickListener { shareImage() }

        // Runs only once per fragment; the flag is kept in the arguments across view recreation.
        if (arguments?.getBoolean("SAVED_TO_GALLERY") != true) {
            saveToGallery()
            arguments?.putBoolean("SAVED_TO_GALLERY", true)
        }
    }

    companion object

}
