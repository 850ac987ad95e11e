/*
 * Shows a dialog listing installed icon packs, lets the user pick one and reports the chosen
 * package name to a listener. A ThemeIconPackLoader starts when the dialog is built and calls back
 * into onThemeAppsLoaded, which fills the adapter and swaps the progress bar for an empty-list
 * message. The adapter holds one selected position: item clicks toggle it, saved instance state
 * carries it across recreation, and the OK button turns it into a package name. Long-pressing a
 * row opens that package's system details screen, and tapping a row's icon opens a preview dialog.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageManagerHelper;
import com.android.launcher3.util.PackageUtils;
import com.belmerix.common_library.R;

import java.util.List;

import app.games.AppLogger;
import app.games.ToastHelper;
import app.VibrationHelper;

public class IconPackSelectionDialog extends DialogFragment implements ThemeIconPackLoader.ThemeAppsListener {

    /**
     * Serves as the list's empty view while icon packs load, then is hidden once results arrive.
     */
    private ProgressBar progressBar;

    /**
     * Becomes the empty view only after loading finishes, so it appears only when the loader found
     * no packs.
     */
    private TextView emptyMessage;

    private ListView listView;

    /**
     * Captured in onAttach; the adapter and the loader are built from it, and onThemeAppsLoaded
     * does nothing while it is null.
     */
    private Context context;

    private PackListAdapter adapter;

    /**
     * Set through setSelectionListener; while it is null, OK closes the dialog without reporting
     * anything.
     */
    private IconPackSelectionListener listener;


    /**
     * Opens the system details screen for the long-pressed row's package and closes this dialog,
     * vibrating briefly first when pref_vibrate is on (default true). Returning true consumes the
     * long press; if no details activity exists, the error is logged, false is returned and the
     * dialog stays open.
     */
    private boolean launchPackageDetails(AdapterView<?> adapterView, View view, int position, long id) {
        PackageItemInfo packageItemInfo = adapter.getItem(position).activityInfo;
        String packageName = packageItemInfo.packageName;
        try {
            if (Utilities.getPrefs(requireActivity()).getBoolean("pref_vibrate", true))
                VibrationHelper.vibrate(context, 24);
            PackageUtils.launchPackageDetailsActivity(context, packageName);
            dismiss();
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.error(e, "onItemLongClick: Application details settings not found for package, %s", packageName);
        }
        return false;
    }

    /**
     * Any exception while starting the market search shows a toast instead; the dialog is
     * dismissed either way.
     */
    private void openMarketSearch(DialogInterface dialog, int which) {
        try {
            startActivity(PackageManagerHelper.getMarketSearchIntent(requireActivity(), "icon packs"));
        } catch (Exception e) {
            ToastHelper.show(requireActivity(), R.string.toast_activity_not_found);
        }
        dialog.dismiss();
    }

    private void applySelection(DialogInterface dialog, int which) {

        int selectedPots = adapter.getSelectedPosition();
        // No selection (-1) is reported as an empty string rather than null.
        final String data = selectedPots != -1 ? adapter.getItem(selectedPots).activityInfo.packageName : "";
        if (listener != null)
            listener.onIconPackSelected(data);
        dialog.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PackListAdapter(context);

        // The restored index points into the list the loader delivers later; until then getCount
        // is 0, so nothing is drawn. A restored -1 stays -1, because toggling -1 when
        // selectedPosition is already -1 takes the equal branch.
        if (savedInstanceState != null) {
            adapter.toggleSelection(savedInstanceState.getInt("selection", -1));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context the base dialog is returned, and none of the views below are
        // created.
        if (context == null)
            return super.onCreateDialog(savedInstanceState);

        final View view = View.inflate(context, com.home.bible.verse.prayer.R.layout.dialog_icon_pack_selection, null);
        progressBar = view.findViewById(android.R.id.empty);
        emptyMessage = view.findViewById(android.R.id.text1);
        emptyMessage.setText(com.home.bible.verse.prayer.R.string.no_icon_packs_found_on_device);
        (listView = view.findViewById(android.R.id.list)).setEmptyView(progressBar);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this::onIconPackItemClick);
        listView.setOnItemLongClickListener(this::launchPackageDetails);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(com.home.bible.verse.prayer.R.string.select_icon_pack);
        builder.setView(view);
        builder.setNeutralButton(com.home.bible.verse.prayer.R.string.get_icons, this::openMarketSearch);
        builder.setPositiveButton(android.R.string.ok, this::applySelection);
        // The loader works in the background and calls onThemeAppsLoaded when done; it holds this
        // dialog only through a weak reference.
        new ThemeIconPackLoader(context, this).execute();
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the position is saved, not the package name; after recreation it is applied to the
        // freshly loaded list.
        outState.putInt("selection", adapter.getSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onThemeAppsLoaded(List<ResolveInfo> apps) {
        if (context == null)
            return;
        // The pref_icon_pack preference is consulted only when no selection was restored, so a
        // choice made before recreation wins.
        if (adapter.getSelectedPosition() == -1) {
            final String selected = Utilities.getPrefs(context).getString("pref_icon_pack", null);
            if (!TextUtils.isEmpty(selected)) {
                // Matching ignores case and stops at the first hit; for example, if the stored
                // name matches the third entry, toggleSelection(2) marks it. An empty or missing
                // preference leaves nothing selected.
                for (int i = 0; i < apps.size(); i++) {
                    final PackageItemInfo packageItemInfo = apps.get(i).activityInfo;
                    if (packageItemInfo.packageName.equalsIgnoreCase(selected)) {
                        adapter.toggleSelection(i);
                        break;
                    }
                }
            }
        }

        adapter.setItems(apps);

        // From here on, an empty list shows the no-packs message instead of the progress bar.
        listView.setEmptyView(emptyMessage);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Tapping the selected row clears the selection; tapping another row moves the single
     * selection there.
     */
    private void onIconPackItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        adapter.toggleSelection(position);
    }

    public static IconPackSelectionDialog newInstance() {
        return new IconPackSelectionDialog();
    }

    public void setSelectionListener(@NonNull IconPackSelectionListener listener) {
        this.listener = listener;
    }

    public interface IconPackSelectionListener {
        void onIconPackSelected(String packName);
    }

    /**
     * Adapter over the loaded ResolveInfo list that also owns the single-choice selection state.
     */
    private class PackListAdapter extends BaseAdapter {

        private final PackageManager packageManager;

        private final LayoutInflater inflater;

        /**
         * -1 means nothing is selected; otherwise it is an index into resolveInfos.
         */
        private int selectedPosition = -1;

        private List<ResolveInfo> resolveInfos;

        private final Context context;

        PackListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            packageManager = context.getPackageManager();
        }

        private void setItems(List<ResolveInfo> list) {
            resolveInfos = list;
            notifyDataSetChanged();
        }

        /**
         * Example: with selectedPosition 2, toggling 2 gives -1 and toggling 3 gives 3. Each
         * change calls notifyDataSetChanged so check marks are redrawn.
         */
        private void toggleSelection(int position) {
            if (selectedPosition == position)
                selectedPosition = -1;
            else
                selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // reads it back.
            if (convertView == null) {
                convertView = inflater.inflate(com.home.bible.verse.prayer.R.layout.checkable_list_item_1, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ResolveInfo item = getItem(position);

            final String packageName = item.activityInfo.packageName;
            String label = packageName;
            Drawable icon = null;
            ApplicationInfo applicationInfo = null;
            // If the package can't be found, the row falls back to the raw package name with no
            // icon.
            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (applicationInfo != null) {
                label = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
                icon = packageManager.getApplicationIcon(applicationInfo);
            }
            holder.labelView.setText(label);
            holder.iconView.setImageDrawable(icon);
            // A fresh listener on every bind makes a recycled row's icon preview the package it
            // now shows.
            holder.iconView.setOnClickListener(new PreviewClickListener(packageName));
            // Check state is recomputed on every bind because a recycled row may still carry an
            // earlier row's state.
            holder.checkable.setChecked(selectedPosition == position);
            return convertView;
        }

        private int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public ResolveInfo getItem(int position) {
            return resolveInfos.get(position);
        }

        @Override
        public int getCount() {
            // Reports zero until setItems supplies a list.
            return resolveInfos != null ? resolveInfos.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {

            private final TextView labelView;

            private final ImageView iconView;

            private final Checkable checkable;

            ViewHolder(View view) {
                view.setTag(this);
                // The row layout's root view must implement Checkable or this cast throws.
                checkable = (Checkable) view;

                labelView = view.findViewById(android.R.id.text1);
                iconView = view.findViewById(android.R.id.icon);
            }
        }

        class PreviewClickListener implements View.OnClickListener {

            private final String packageName;

            PreviewClickListener(String packageName) {
                this.packageName = packageName;
            }

            @Override
            public void onClick(View v) {

                // Shown as a child fragment of this dialog.
                IconPackPreviewDialog.newInstance(packageName)
                        .show(getChildFragmentManager(), IconPackPreviewDialog.class.getSimpleName());
            }
        }
    }
}
