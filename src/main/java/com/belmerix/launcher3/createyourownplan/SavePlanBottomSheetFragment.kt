/*
 * Collects a title and description for a user-built reading plan, saves it through SaveViewModel,
 * then returns to CustomContentActivity on its plans tab. Both view models are scoped to the host
 * activity, so the itinerary days and selected image read here are the ones other users of that
 * activity's store worked on. onViewCreated binds the views, asks for the other images and starts
 * observing the last plan id and those images. Tapping a photo selects its thumbnail, and tapping
 * save validates and creates the plan.
 */
package com.belmerix.launcher3.createyourownplan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.databinding.BottomSheetSaveReadingPlanBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.home.bible.verse.prayer.R
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.common_library.share.data.models.SelectableUiPhotoModel
import com.belmerix.common_library.share.fragments.SelectablePhotoItemCallback
import com.belmerix.launcher3.custom.CustomContentActivity
import shared.SaveViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavePlanBottomSheetFragment : Hilt_SavePlanBottomSheetFragment(), SelectablePhotoItemCallback {

    private lateinit var titleEditText: TextInputEditText
    private lateinit var descriptionEditText: TextInputEditText
    private lateinit var saveButton: MaterialButton
    private lateinit var binding: BottomSheetSaveReadingPlanBinding

    private val analyticsEventName = "bible_create_your_own_plan_complete"

    /**
     * Holds the last plan id reported by SaveViewModel and stays 1 until a non-null id arrives.
     */
    private var planId: Int = 1

    /**
     * Fetched from the activity's ViewModelStore, so any owner using that store gets this same
     * instance and its state.
     */
    private val itineraryViewModel: PlanItineraryViewModel by createViewModelLazy(
            PlanItineraryViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory })
    private val saveViewModel: SaveViewModel by createViewModelLazy(
            SaveViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory })
    private val photosAdapter = MultiTypeDataBoundAdapter(this)

    companion object SavePlanFactory {

        fun newInstance(): SavePlanBottomSheetFragment {
            return SavePlanBottomSheetFragment()
        }
    }

    private fun savePlan() {
        val title = titleEditText.text.toString()
        val description = descriptionEditText.text.toString()

        // Title is checked before description, so each tap flags at most one field; text of only
        // spaces passes because isEmpty is used.
        if (title.isEmpty()) {
            titleEditText.error = "Title Required"
            return
        } else if (description.isEmpty()) {
            descriptionEditText.error = "Description Required"
            return
        } else {
            // The new id is the last id plus one: if 7 was observed the plan gets 8, and if none
            // was observed yet it gets 2. The images and URL are the LiveData values at this
            // moment.
            saveViewModel.createPlan(
                    planId = (planId).inc(),
                    images = itineraryViewModel.getDays().value,
                    title = title,
                    description = description,
                    imageUrl = itineraryViewModel.getSelectedUrl().value)

            // NEW_TASK with CLEAR_TASK makes CustomContentActivity the root of a fresh task. Tab
            // value 1 maps to the plans item in its handleIntent. The cast that follows throws
            // unless the host is CreateYourOwnPlanActivity.
            val intent = Intent(context, CustomContentActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .apply {
                        putExtra("EXTRA_TAB_DEST", 1)
                    }

            (activity as CreateYourOwnPlanActivity).onEvent(analyticsEventName)
            startActivity(intent)
            activity?.finish()
        }
    }

    private fun subscribeToLiveData() {
        saveViewModel.getLastPlanId().observe(viewLifecycleOwner, this::onPlanIdChanged)
        itineraryViewModel.otherImages.observe(viewLifecycleOwner, this::onOtherImagesChanged)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // lifecycleOwner is set so the layout's LiveData bindings refresh while this fragment is
        // alive.
        binding = BottomSheetSaveReadingPlanBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@SavePlanBottomSheetFragment
            setPhotosAdapter(this@SavePlanBottomSheetFragment.photosAdapter)
            setViewModel(itineraryViewModel)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These fields must be set here, before any save tap, because savePlan reads them.
        titleEditText = view.findViewById(R.id.title_edit_text)
        descriptionEditText = view.findViewById(R.id.description_edit_text)
        saveButton = view.findViewById(R.id.save_plan_button)
        saveButton.setOnClickListener(this::onSaveClicked)

        // The load is started before observing. LiveData still hands its latest value to an
        // observer when it becomes active, so no result is lost.
        itineraryViewModel.loadOtherImages()

        subscribeToLiveData()
    }

    private fun onSaveClicked(view: View) {
        savePlan()
    }

    /**
     * A null id is ignored, so the previous planId stays.
     */
    private fun onPlanIdChanged(id: Int?) {
        id?.let {
            planId = it
        }
    }

    private fun onOtherImagesChanged(otherImages: List<SelectableUiPhotoModel>?) {
        otherImages?.let {
            photosAdapter.setItems(it)
        }
    }

    /**
     * Stores the tapped photo's thumbnail as the selection in the shared itinerary view model.
     */
    override fun itemClicked(item: SelectableUiPhotoModel) {
        itineraryViewModel.selectImage(item.thumbnail)
    }
}
