/*
 * Holds typed references to the episode sheet's views, looked up once by id when the binding wraps
 * the inflated LinearLayout root. inflate inflates the layout and picks its root; getRoot returns
 * it.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvolor.casts.lib.R;

/** View binding of the podcast_details layout (the episode sheet, PodcastDetailsBottomFragment). */
public final class PodcastDetailsBinding implements ViewBinding {
    /**
     * The cast in inflate requires podcast_details to have a LinearLayout at its root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView duration;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final Button headerButton;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final ImageView playIcon;

    /**
     * Private, so instances come only from inflate.
     */
    private PodcastDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Each id must exist in podcast_details, because findViewById returns null for an absent
        // id.
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        date = rootView.findViewById(R.id.date);
        duration = rootView.findViewById(R.id.duration);
        progressBar = rootView.findViewById(R.id.progress_bar);
        description = rootView.findViewById(R.id.description);
        favoriteIcon = rootView.findViewById(R.id.favorite_icon);
        headerButton = rootView.findViewById(R.id.header_button);
        shareButton = rootView.findViewById(R.id.share_button);
        playIcon = rootView.findViewById(R.id.play_icon);
    }

    @NonNull
    public static PodcastDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.podcast_details, parent, attachToParent);
        // With attachToParent, LayoutInflater returns the parent, so the new root is the parent's
        // last child; otherwise the returned view is the root.
        return new PodcastDetailsBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
