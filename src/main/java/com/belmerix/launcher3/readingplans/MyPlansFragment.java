/*
 * Lists the user's reading plans in a RecyclerView with AppLovin native ads mixed in, and shows an
 * add-plan button when the list is empty. The ReadingPlansAdapter and the MaxRecyclerAdapter that
 * wraps it are built in onCreate. Both outlive the view, which onViewCreated rebuilds and
 * onDestroyView tears down. Plan lists arrive from the activity-scoped ReadingPlansViewModel's
 * LiveData, observed with the view lifecycle. The add button and row taps go to a
 * ReadingPlansItemClickListener, given to newInstance or taken from the host activity.
 */
package com.belmerix.launcher3.readingplans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.home.bible.verse.prayer.R;
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings;
import com.belmerix.ads.view.ReportingAdPlacerListener;
import com.belmerix.launcher3.BibleFragment;

import java.util.ArrayList;
import java.util.List;

import app.games.DimenUtil;
import app.games.OnItemClickListener;
import app.games.ReadingPlanItem;
import app.games.ReadingPlansItemClickListener;
import app.games.ReadingPlansViewModel;
import app.games.SpacingItemDecoration;

public class MyPlansFragment extends BibleFragment implements OnItemClickListener<ReadingPlanItem> {

    /**
     * Activity-scoped, so the same instance as any other ViewModelProvider request made on this
     * activity.
     */
    private ReadingPlansViewModel viewModel;

    private RecyclerView recyclerView;
    private ReadingPlansAdapter plansAdapter;
    private MaxRecyclerAdapter adRecyclerAdapter;
    private FloatingActionButton addPlanButton;

    private ReadingPlansItemClickListener plansListener;

    public MyPlansFragment() {}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment the system recreates has no listener from newInstance; the host is one.
        if (context instanceof ReadingPlansItemClickListener) {
            // Replaces any listener set by newInstance whenever the host implements the interface.
            plansListener = (ReadingPlansItemClickListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(ReadingPlansViewModel.class);

        // plansListener comes from newInstance or, for a fragment recreated by the system, from
        // the host in onAttach.
        plansAdapter = new ReadingPlansAdapter(requireContext(), this, plansListener);

        final String adUnitID = getString(R.string.native_custom_content_activity);

        MaxAdPlacerSettings settings = new MaxAdPlacerSettings(adUnitID);
        // One ad slot is fixed at list position 2, with further slots at a repeating interval of 6
        // positions.
        settings.addFixedPosition(2);
        settings.setRepeatingInterval(6);

        adRecyclerAdapter = new MaxRecyclerAdapter(settings, plansAdapter, requireActivity());
        adRecyclerAdapter.setListener(new ReportingAdPlacerListener(requireContext(), adUnitID, "my_plans", null));

        adRecyclerAdapter.getAdPlacer().setNativeAdViewBinder(MaxNativeAdViewBindings.medium());
        // Ad views fill both the width and the height of their slot.
        adRecyclerAdapter.getAdPlacer().setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        // Destroyed here rather than in onDestroyView, because the same ad adapter is reattached
        // when a new view is made.
        if (adRecyclerAdapter != null) {
            adRecyclerAdapter.destroy();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_plans, container, false);
    }

    @Override
    public void onDestroyView() {
        // The plans observer added in onViewCreated is bound to the view lifecycle owner, so
        // LiveData drops it when this view is destroyed.
        viewModel.getPlanUpdatesLiveData().removeObservers(getViewLifecycleOwner());

        // Cleared here; onViewCreated fetches the view model again when a new view is made.
        viewModel = null;
        // The fragment keeps no reference to a destroyed view while it sits in the back stack.
        recyclerView = null;
        addPlanButton = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the reference cleared in onDestroyView; the provider hands back the same
        // activity-scoped instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(ReadingPlansViewModel.class);
        }

        recyclerView = view.findViewById(R.id.reading_plans_recycler);
        int spacingPx = DimenUtil.dpToPx(8);
        SpacingItemDecoration decoration = new SpacingItemDecoration(spacingPx);
        // The RecyclerView is freshly inflated each time, so this decoration of 8 dp, converted by
        // DimenUtil, is added only once per view.
        recyclerView.addItemDecoration(decoration);
        // The ad adapter, not plansAdapter, goes on the list, so list positions include ad slots.
        recyclerView.setAdapter(adRecyclerAdapter);
        adRecyclerAdapter.loadAds();

        addPlanButton = view.findViewById(R.id.add_plan_button);
        addPlanButton.setOnClickListener(this::onAddPlanClicked);

        // With the view lifecycle owner, LiveData delivers the latest list to each new view and
        // stops delivering once that view is gone.
        viewModel.getPlansLiveData().observe(getViewLifecycleOwner(), this::submitPlans);
    }

    private void submitPlans(List<ReadingPlanItem> list) {
        // Null and empty are treated alike: the adapter gets an empty list and the add button
        // appears.
        if (list == null || list.isEmpty()) {
            plansAdapter.setPlans(new ArrayList<>());
            addPlanButton.setVisibility(View.VISIBLE);
        } else {
            list.toString();
            plansAdapter.setPlans(list);
            addPlanButton.setVisibility(View.GONE);
        }
    }

    private void onAddPlanClicked(View view) {
        // Switches the host to tab index 0.
        plansListener.selectTab(0);
    }

    private void setPlansListener(ReadingPlansItemClickListener listener) {
        // Used only by newInstance.
        this.plansListener = listener;
    }

    /**
     * The listener lives in a field, not in the arguments.
     */
    public static MyPlansFragment newInstance(ReadingPlansItemClickListener listener) {
        MyPlansFragment instance = new MyPlansFragment();
        instance.setPlansListener(listener);
        return instance;
    }

    @Override
    public void onItemClick(View v, ReadingPlanItem item, int position) {
        // ReadingPlansAdapter was given this fragment as its click listener in onCreate, so row
        // taps land here; the position is not used.
        plansListener.openPlan(item.getReadingPlan());
    }
}
