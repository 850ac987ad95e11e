/*
 * Base fragment that gives subclasses an optional loading overlay and a preferences handle. The
 * overlay is found in onViewCreated, hidden at once and released in onDestroyView. The preferences
 * object is fetched in onAttach and set to null in onDetach, so subclasses can rely on settings
 * only while attached.
 */
package com.belmerix.launcher3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.home.bible.verse.prayer.R;

import app.games.PreferencesHelper;

public abstract class BibleFragment extends Fragment {

    private View loadingFrame;

    protected PreferencesHelper settings;

    /**
     * Does nothing when the layout has no view with the loading_frame id or the view has already
     * been destroyed.
     */
    protected void showLoadingFrame() {
        if (loadingFrame != null) {
            loadingFrame.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingFrame() {
        if (loadingFrame != null) {
            loadingFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        settings = PreferencesHelper.getInstance(context);
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference keeps a destroyed view hierarchy from being held for the rest of
        // the fragment's life.
        loadingFrame = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        settings = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay is optional; a null result just makes the show and hide calls do nothing.
        loadingFrame = view.findViewById(R.id.loading_frame);
        if (loadingFrame != null) {
            loadingFrame.setVisibility(View.GONE);
        }
    }

}
