/*
 * Supplies the three personalization pages to a view pager through the activity's support fragment
 * manager. The pages are featured wallpapers, wallpaper collections and on-device wallpapers,
 * always in that order. Page titles come from fragments of the same kinds the pager shows.
 */
package com.belmerix.launcher3.personalize;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

class PersonalizePagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentActivity activity;

    PersonalizePagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @NonNull
    @Override
    public PersonalizeFragment getItem(int position) {
        // Positions 0 to 2 match the count of 3 from getCount, and any other position throws, so
        // adding a page means changing both methods.
        switch (position) {
            case 0: {
                return WallpapersFeaturedFragment.newInstance();
            }
            case 1: {
                return WallpapersCollectionsFragment.newInstance();
            }
            case 2: {
                return WallpapersDeviceFragment.create();
            }
            default: {
                throw new IllegalArgumentException("Unrecognized adapter position, " + position);
            }
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Creates a fresh fragment that is never attached, only to ask for its title, which it
        // resolves with the activity as context.
        PersonalizeFragment fragment = getItem(position);
        return fragment.getTitle(activity);
    }
}
