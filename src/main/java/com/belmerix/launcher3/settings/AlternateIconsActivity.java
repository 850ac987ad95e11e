package com.belmerix.launcher3.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.home.bible.verse.prayer.R;

import java.util.List;

/**
 * The icons category's "Change app icons" screen: the launcher's apps, each with its icon and
 * label. Nothing in the launcher reads a per-app icon or label of its own yet, so the screen lists
 * the apps as the launcher shows them.
 */
public class AlternateIconsActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlternateIconsActivity.class));
    }

    /**
     * Overridable, so a subclass can reuse the screen with another title.
     */
    protected int getTitleResource() {
        return R.string.pref_alternate_icons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleResource());
        final PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // All launchable activities, this app's own included, in the package manager's order.
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1's root is a TextView, so the cast holds; super reuses
                // convertView.
                TextView row = (TextView) super.getView(position, convertView, parent);
                ResolveInfo app = getItem(position);
                // Label and icon load on the main thread at every bind.
                row.setText(app.loadLabel(pm));
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(app.loadIcon(pm), null, null, null);
                return row;
            }
        });
        setContentView(list);
    }
}
