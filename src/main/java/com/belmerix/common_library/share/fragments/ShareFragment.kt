/*
 * Lets the user build a picture to share: a text message laid over a background image, styled with
 * bold, italic and underline toggles and a font-size spinner, moved with touch and drag listeners,
 * then cropped, saved or shared. onViewCreated binds three data-bound adapters and the spinner,
 * and taps come back through the three itemClicked overloads, which toggle panels, restyle the
 * message or start an action. Saving renders layoutContainer to a bitmap, shows a zoomed preview,
 * and waits on a permission LiveData before launching work on an IO coroutine. State is shared
 * through an activity-scoped ShareViewModel that supplies other photos, attribution and the saved
 * spinner position, and onStop passes the message, spinner and view model to updateTextSettings.
 */
package com.belmerix.common_library.share.fragments

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.AdapterView
import android.widget.ToggleButton

import androidx.core.view.forEach
import androidx.recyclerview.widget.GridLayoutManager

import com.belmerix.common_library.R
import com.belmerix.common_library.alerts.AlertPresenter
import com.belmerix.common_library.alerts.Alerts
import com.belmerix.common_library.databinding.ImageShareMainFragmentBinding
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter
import androidx.fragment.app.activityViewModels
import com.belmerix.common_library.extensions.isAnyViewVisible
import com.belmerix.common_library.extensions.toggleVisibleAndGone
import com.belmerix.common_library.helpers.SaveImageHelper
import com.belmerix.common_library.helpers.ZoomAnimationHelper
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.ShareViewModel
import com.belmerix.common_library.share.getDragListener
import com.belmerix.common_library.share.getTouchListener
import com.belmerix.common_library.share.updateTextSettings
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.models.UiControlModel
import com.belmerix.common_library.share.data.models.UiPhotoModel
import com.belmerix.common_library.share.data.models.UiTextSettingsModel
import com.belmerix.launcher3.dialogs.ProgressAlertDialog

import app.games.TimeUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ShareFragment : Hilt_ShareFragment<ImageShareMainFragmentBinding>(), PhotoItemCallback,
    ControlItemCallback, TextSettingsItemCallback {

    companion object {
        fun newInstance() = ShareFragment()
    }

    /**
     * Dismissed in onPause with state loss allowed, since by then the instance state may already
     * have been saved.
     */
    internal var progressAlertDialog: ProgressAlertDialog? = null

    // Set once the first selection event (fired when the adapter is attached) has been consumed
    private var spinnerFlag = false

    /**
     * Scoped to the activity, so this fragment and anything else in the same activity share one
     * instance that outlives a recreated view.
     */
    internal val viewModel: ShareViewModel by activityViewModels()

    @Inject
    lateinit var coordinator: ShareCoordinator

    @Inject
    lateinit var imageReadWritePermissionService: PermissionService

    @Inject
    lateinit var zoomAnimationHelper: ZoomAnimationHelper

    @Inject
    lateinit var saveImageHelper: SaveImageHelper

    @Inject
    lateinit var alertPresenter: AlertPresenter

    override val layoutRedId = R.layout.image_share_main_fragment

    private val photosAdapter = MultiTypeDataBoundAdapter(this)

    private val controlsAdapter = MultiTypeDataBoundAdapter(this)

    private val textSettingsAdapter = MultiTypeDataBoundAdapter(this)

    /**
     * Toggles one style bit by XOR-ing it with the message's current style, where a null typeface
     * counts as DEFAULT with style 0. For example, current BOLD (1) with ITALIC (2) requested
     * gives 3, BOLD_ITALIC; current BOLD_ITALIC (3) with BOLD (1) requested gives 2, ITALIC.
     */
    private fun getTypefaceFlag(flag: Int): Int {
        return when (flag xor (binding.txtMessage.typeface ?: Typeface.DEFAULT).style) {
            1 -> Typeface.BOLD
            2 -> Typeface.ITALIC
            3 -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        }
    }

    private fun resetClicked() {
        binding.txtMessage.setTypeface(null, Typeface.NORMAL)
        // Zero clears underline together with every other paint flag.
        binding.txtMessage.paintFlags = 0

        // The background height is halved with integer division before the float half of the text
        // height is subtracted, so a background of 801 px and text of 50 px gives 400 - 25 = 375.
        binding.txtMessage.y =
            binding.backgroundImage.height / 2 - binding.txtMessage.height / 2.0f
        binding.txtMessage.textSize = 20.0f
        // If this changes the selection, the spinner listener may then replace the 20.0f set above
        // with the size at index 2 of font_sizes.
        binding.fontSizeSpinner.setSelection(2)

        // Every child of recyclerView must be a ToggleButton, or the cast throws.
        binding.recyclerView.forEach {
            (it as ToggleButton).isChecked = false
        }

        binding.txtMessage.invalidate()
    }

    /**
     * Builds the file name from the app label and a formatted current time, and saves under a
     * folder named after the app inside the Pictures directory; returns whatever Uri, or null, the
     * helper gives back.
     */
    internal suspend fun saveBitmap(bitmap: Bitmap): Uri? {
        val applicationName =
            requireActivity().applicationInfo.loadLabel(requireActivity().packageManager)

        val fileName = getString(
            R.string.share_file_name,
            applicationName,
            TimeUtils.formatTimestamp(System.currentTimeMillis())
        )

        val path = "${Environment.DIRECTORY_PICTURES}/$applicationName/"

        return saveImageHelper.saveBitmap(bitmap, fileName, path)
    }

    private fun saveImage(view: View) {
        // The tapped control stays disabled until the zoom animation's end callback re-enables it,
        // so repeated taps cannot start overlapping saves.
        view.isEnabled = false
        binding.recyclerPhotos.visibility = View.GONE
        binding.settingsLayout.visibility = View.GONE
        // The snapshot is taken before the preview becomes visible.
        val bitmap = saveImageHelper.convertViewToBitmap(binding.layoutContainer)
        binding.imgPreview.setImageBitmap(bitmap)
        binding.previewContainer.visibility = View.VISIBLE

        zoomAnimationHelper.zoomInToSmallerView(
            binding.previewContainer,
            binding.layoutShareContainer,
            binding.layoutContainer,
        ) {
            view.isEnabled = true
        }

        val data = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
        // Removing the observers after the first emission means a later permission result cannot
        // start a second save; the emitted value is not read here.
        data.observe(this, { asyncValue: Boolean ->
            CoroutineScope(Dispatchers.IO).launch(block = ShareFragmentSaveImageClosure2x1(this, bitmap))

            data.removeObservers(this)
        })
    }

    private fun setupSpinner() {
        binding.fontSizeSpinner.let { spinner ->
            val fontSizes = resources.getIntArray(R.array.font_sizes)
            // Each size becomes a label such as "14pt" for a value of 14.
            val fontSizeLabels = Array(fontSizes.size) { String.format("%dpt", fontSizes[it]) }
            val dataAdapter = ShareFragmentSetupSpinnerAdapterClosure(fontSizeLabels, requireActivity())

            spinner.adapter = dataAdapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    // The first callback, fired when the adapter is attached, does not resize the
                    // text: it sets the flag and restores the view model's saved position, which
                    // fires another callback if the position differs. After that, each selection
                    // is applied as a TextView text size, which a float setter takes in sp.
                    if (spinnerFlag) {
                        binding.txtMessage.textSize = fontSizes[position].toFloat()
                    } else {
                        spinnerFlag = !spinnerFlag
                        binding.fontSizeSpinner.setSelection(viewModel.spinnerSelection)
                    }
                }

                override fun onNothingSelected(parentView: AdapterView<*>?) = Unit
            }
        }
    }

    private fun shareImage() {
        binding.recyclerPhotos.visibility = View.GONE

        // Photos are hidden before waiting for the permission result.
        val data = imageReadWritePermissionService.whenPermissionHasBeenGranted(requireActivity())
        data.observe(this, ShareFragmentShareImageInlinedObserveOnceClosure(data, this, this))
    }

    override fun itemClicked(item: UiPhotoModel) {
        viewModel.downloadMainImage(
            requireActivity(),
            item.fullsize,
            viewModel.formatAttributionString(item)
        )
    }

    /**
     * Back first closes an open settings or photos panel and only otherwise runs the supplied
     * action, which is also run when the fragment has no view.
     */
    fun onBackPressed(coordinatorAction: () -> Unit) {
        when {
            view
                ?.isAnyViewVisible(binding.settingsLayout, binding.recyclerPhotos) == true -> {
                binding.settingsLayout.visibility = View.GONE
                binding.recyclerPhotos.visibility = View.GONE
            }
            else -> coordinatorAction()
        }
    }

    override fun onPause() {
        super.onPause()
        progressAlertDialog?.dismissAllowingStateLoss()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, while the binding is still in place.
        updateTextSettings(requireActivity(), binding.txtMessage, viewModel, binding.fontSizeSpinner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding
            .apply {
                lifecycleOwner = this@ShareFragment
                photosAdapter = this@ShareFragment.photosAdapter
                controlsAdapter = this@ShareFragment.controlsAdapter
                textSettingsAdapter = this@ShareFragment.textSettingsAdapter
            }
            .apply {
                val items = listOf(
                    UiControlModel.Crop(),
                    UiControlModel.Font(),
                    UiControlModel.Image(),
                    UiControlModel.Save(),
                    UiControlModel.Share()
                )
                this@ShareFragment.controlsAdapter.setItems(items)
                // The span count equals the number of items, so the five controls sit in one row.
                controlsLayoutManager = GridLayoutManager(requireActivity(), items.size)
            }
            .apply {
                viewModel = this@ShareFragment.viewModel
            }
            .apply {
                imgShowAttribution.setOnClickListener {
                    // The alert is shown only when an attribution value is present.
                    this@ShareFragment.viewModel.photoAttribution.value?.let {
                        val alert = Alerts.photoAttribution(it)
                        alertPresenter.show(alert)
                    }
                }
            }
            .apply {
                val items = listOf(
                    UiTextSettingsModel.Bold(),
                    UiTextSettingsModel.Italic(),
                    UiTextSettingsModel.Underline()
                )

                this@ShareFragment.textSettingsAdapter.setItems(items)
                textSettingsLayoutManager = GridLayoutManager(requireActivity(), items.size)
            }
            .apply {
                hideButton
                    .setOnClickListener {
                        this@ShareFragment.hideClicked()
                    }
            }
            .apply {
                resetButton
                    .setOnClickListener {
                        this@ShareFragment.resetClicked()
                    }
            }
            .apply {
                txtMessage.setOnTouchListener(getTouchListener())
            }
            .apply {
                layoutContainer.setOnDragListener(
                    getDragListener(
                        txtMessage,
                        layoutContainer
                    )
                )
            }

        // The spinner is set up after the binding is filled, and LiveData is observed last.
        setupSpinner()
        subscribeToLiveData()
    }

    override fun itemClicked(item: UiControlModel, view: View) {
        when (item) {
            is UiControlModel.Crop -> coordinator.showCropImage()
            is UiControlModel.Font -> {
                // Opening either panel hides the other one.
                binding.settingsLayout.toggleVisibleAndGone()
                binding.recyclerPhotos.visibility = View.GONE
            }
            is UiControlModel.Image -> {
                binding.recyclerPhotos.toggleVisibleAndGone()
                binding.settingsLayout.visibility = View.GONE
            }
            is UiControlModel.Save -> saveImage(view)
            is UiControlModel.Share -> shareImage()
        }
    }

    /**
     * A null item is ignored; Bold and Italic go through the XOR toggle, and Underline flips only
     * its own paint flag.
     */
    override fun itemClicked(item: UiTextSettingsModel?) {
        when (item) {
            is UiTextSettingsModel.Bold -> binding.txtMessage.setTypeface(
                null, getTypefaceFlag(
                    Typeface.BOLD
                )
            )
            is UiTextSettingsModel.Italic -> binding.txtMessage.setTypeface(
                null, getTypefaceFlag(
                    Typeface.ITALIC
                )
            )
            is UiTextSettingsModel.Underline -> binding.txtMessage.run {
                paintFlags = paintFlags xor Paint.UNDERLINE_TEXT_FLAG
            }
            null -> Unit
        }
    }

    private fun hideClicked() {
        binding.settingsLayout.visibility = View.GONE
    }

    private fun subscribeToLiveData() {
        // Tied to the view lifecycle, so photo updates stop when the view is destroyed.
        viewModel.otherImages.observe(viewLifecycleOwner) { photoData ->
            photosAdapter.setItems(photoData)
        }
    }
}
