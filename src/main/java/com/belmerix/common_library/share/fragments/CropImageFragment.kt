/*
 * Lets the user crop the bitmap held in the activity-scoped ShareViewModel and hands the result
 * back. When the view is created, it loads the downloaded bitmap into the crop view and restores
 * any crop rectangle saved earlier. The menu items rotate the image, return home through the
 * coordinator, or save the crop into the view model and then return home.
 */
package com.belmerix.common_library.share.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageView
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ImageShareCropFragmentBinding
import androidx.fragment.app.activityViewModels
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class CropImageFragment : Hilt_CropImageFragment<ImageShareCropFragmentBinding>() {

    @Inject
    lateinit var coordinator: ShareCoordinator

    private val viewModel by activityViewModels<ShareViewModel>()
    private var imgCrop: CropImageView? = null
    override val layoutRedId: Int = R.layout.image_share_crop_fragment

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> coordinator.popToHome()
            R.id.rotate_left -> imgCrop?.rotateImage(-90)
            R.id.rotate_right -> imgCrop?.rotateImage(90)
            R.id.itm_crop -> {
                saveCropAndPop()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns home only when both the cropped bitmap and its rectangle are non-null; otherwise the
     * screen stays open, and any exception is logged rather than rethrown.
     */
    private fun saveCropAndPop() {
        try {
            imgCrop?.let { cropView ->
                viewModel.cropRect = cropView.cropRect
                val cropped = cropView.croppedImage
                if (cropView.croppedImage != null && cropView.cropRect != null) {
                    viewModel.setCropImage(cropped, cropView.cropRect)
                    coordinator.popToHome()
                }
            }
        } catch (e: Exception) {
            Timber.e("Error cropping share image: $e")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_share_crop_fragment, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the rotate and crop items
        // never appear.
        setHasOptionsMenu(true)
        imgCrop = view.findViewById(R.id.img_crop)
        val bitmap = viewModel.downloadedImage.value
        if (bitmap != null) {
            // set image
            binding.setImage(bitmap)
            imgCrop?.setImageBitmap(bitmap)
        }
        // set rect
        val rect = viewModel.cropRect
        // Reapplies the rectangle saved by an earlier crop, so reopening the screen keeps the last
        // selection.
        if (rect != null) {
            imgCrop?.cropRect = rect
        }
    }

    companion object {
        fun newInstance() = CropImageFragment()
    }
}
