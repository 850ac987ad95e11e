/*
 * Base activity for the video player screens. Each time a layout is set, it gives the optional
 * empty text, progress bar and RecyclerView a 12 dp inset, and it adds item spacing to the list.
 * It also offers soft keyboard helpers and the player title string. All three player fragments
 * cast the context they attach to into this class.
 */
package com.belmerix.videoplayer.lib.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.feature.FeatureActivity;

import app.games.PlayerHostCallbacks;
import app.games.DimenUtil;
import app.games.SpacingItemDecoration;

public abstract class VideoPlayerBaseActivity extends FeatureActivity implements PlayerHostCallbacks {
    private Rect getContentPadding() {
        // The value is 12 dp converted to pixels by DimenUtil and is used for every side, so
        // callers can read any edge of the Rect.
        int spacing = DimenUtil.dpToPx(12);
        return new Rect(spacing, spacing, spacing, spacing);
    }

    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly; a
            // null service simply skips the call.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The super call must come first so the lookups below find views from the new layout; each
        // lookup is null-checked, so a layout missing any of these ids still works.
        super.setContentView(layoutResID);

        Rect padding = getContentPadding();

        View emptyView = findViewById(com.home.bible.verse.prayer.R.id.empty_text);
        if (emptyView != null) {
            // The empty text and progress bar get only the bottom inset, and their other padding
            // is reset to zero.
            emptyView.setPadding(0, 0, 0, padding.bottom);
        }

        View progressBar = findViewById(com.belmerix.common_library.R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setPadding(0, 0, 0, padding.bottom);
        }

        RecyclerView recyclerView = findViewById(com.belmerix.referrer.lib.R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            // Spacing is added only when the list has no decoration yet, so the gap between items
            // is never doubled.
            if (recyclerView.getItemDecorationCount() == 0) {
                SpacingItemDecoration itemDecoration = new SpacingItemDecoration(padding.top);
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    protected String getVideoPlayerTitle() {
        return getString(com.home.bible.verse.prayer.R.string.native_video_player);
    }
}
