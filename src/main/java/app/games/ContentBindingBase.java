/*
 * Data-binding base for the player screen frame: a coordinator with app bar, toolbar and tabs over
 * a ViewPager2, plus a native ad view. The generated subclass for podcast_fragment_player_parent
 * passes each view to the constructor, which keeps them in final fields. inflate obtains that
 * subclass through DataBindingUtil. The class declares no bindable variables, only views.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Binding base of the podcast_fragment_player_parent layout (player screen frame). */
public abstract class ContentBindingBase extends ViewDataBinding {

    @NonNull
    public final LifecycleAwareNativeAdView adView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The first three arguments go to ViewDataBinding unchanged. The six views follow in the order
     * the fields are declared.
     */
    protected ContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LifecycleAwareNativeAdView adView, AppBarLayout appBar, ViewPager2 viewPager, CoordinatorLayout coordinator, TabLayout tabLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBar = appBar;
        this.viewPager = viewPager;
        this.coordinator = coordinator;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    /**
     * root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot false, root only
     * supplies the layout params.
     */
    @NonNull
    public static ContentBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.podcast_fragment_player_parent, root, attachToRoot);
    }
}
