package com.belmerix.launcher3.settings;

import android.content.Context;
import android.content.Intent;

import com.home.bible.verse.prayer.R;

/** The labels category's "Rename apps" screen: the same list of the launcher's apps. */
public class AlternateLabelsActivity extends AlternateIconsActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlternateLabelsActivity.class));
    }

    /**
     * Only the title differs from the icons screen; the app list comes from
     * AlternateIconsActivity.
     */
    @Override
    protected int getTitleResource() {
        return R.string.pref_alternate_labels;
    }
}
