/*
 * Holds typed references to a LinearLayout root and fourteen child views of one inflated layout.
 * inflate builds the view tree from a layout resource and passes it to bind. bind resolves each
 * child by ID in a fixed order and gives up at the first one it cannot find. The constructor runs
 * only after all lookups succeed, so every public field of an instance is non-null. getRoot
 * returns the view that bind received.
 */
package app.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R$id;
import com.garvolor.casts.lib.R$layout;

public final class CastControlsBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout allStreamInfo;
    @NonNull
    public final LinearLayout bodyPointsInfo;
    @NonNull
    public final LinearLayout cast;
    @NonNull
    public final LinearLayout castInFront;
    /**
     * The seven stream image views are resolved in bind from IDs e0 through k0, one per field.
     */
    @NonNull
    public final ImageView castStream1;
    @NonNull
    public final ImageView castStream2;
    @NonNull
    public final ImageView castStream3;
    @NonNull
    public final ImageView castStream4;
    @NonNull
    public final ImageView castStream5;
    @NonNull
    public final ImageView castStream6;
    @NonNull
    public final ImageView castStream7;
    @NonNull
    public final LinearLayout liveStreamInfo;
    @NonNull
    public final LinearLayout liveStreamLink;
    @NonNull
    public final LinearLayout playerInfo;

    /**
     * Private so instances come only from bind, after every lookup has returned non-null; it
     * stores references and checks nothing itself.
     */
    private CastControlsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allStreamInfo, @NonNull LinearLayout bodyPointsInfo, @NonNull LinearLayout cast, @NonNull LinearLayout castInFront, @NonNull ImageView castStream1, @NonNull ImageView castStream2, @NonNull ImageView castStream3, @NonNull ImageView castStream4, @NonNull ImageView castStream5, @NonNull ImageView castStream6, @NonNull ImageView castStream7, @NonNull LinearLayout liveStreamInfo, @NonNull LinearLayout liveStreamLink, @NonNull LinearLayout playerInfo) {
        this.rootView = rootView;
        this.allStreamInfo = allStreamInfo;
        this.bodyPointsInfo = bodyPointsInfo;
        this.cast = cast;
        this.castInFront = castInFront;
        this.castStream1 = castStream1;
        this.castStream2 = castStream2;
        this.castStream3 = castStream3;
        this.castStream4 = castStream4;
        this.castStream5 = castStream5;
        this.castStream6 = castStream6;
        this.castStream7 = castStream7;
        this.liveStreamInfo = liveStreamInfo;
        this.liveStreamLink = liveStreamLink;
        this.playerInfo = playerInfo;
    }

    @NonNull
    public static CastControlsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one fails it still holds the ID that was
        // not found, and the error path builds its message from it.
        String missingId;
        // Lookups run in a fixed order and stop at the first miss; views after a missing one are
        // never searched.
        int id = R$id.a0;
        LinearLayout allStreamInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (allStreamInfo != null) {
            id = R$id.b0;
            LinearLayout bodyPointsInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyPointsInfo != null) {
                id = R$id.c0;
                LinearLayout cast = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (cast != null) {
                    id = R$id.d0;
                    LinearLayout castInFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (castInFront != null) {
                        id = R$id.e0;
                        ImageView castStream1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (castStream1 != null) {
                            id = R$id.f0;
                            ImageView castStream2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (castStream2 != null) {
                                id = R$id.g0;
                                ImageView castStream3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (castStream3 != null) {
                                    id = R$id.h0;
                                    ImageView castStream4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (castStream4 != null) {
                                        id = R$id.i0;
                                        ImageView castStream5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (castStream5 != null) {
                                            id = R$id.j0;
                                            ImageView castStream6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (castStream6 != null) {
                                                id = R$id.k0;
                                                ImageView castStream7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (castStream7 != null) {
                                                    id = R$id.l0;
                                                    LinearLayout liveStreamInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (liveStreamInfo != null) {
                                                        id = R$id.m0;
                                                        LinearLayout liveStreamLink = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (liveStreamLink != null) {
                                                            id = R$id.n0;
                                                            LinearLayout playerInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (playerInfo != null) {
                                                                // Reached only when all fourteen children were
                                                                // found; the cast throws ClassCastException if the
                                                                // given root is not a LinearLayout.
                                                                return new CastControlsBinding((LinearLayout) rootView, allStreamInfo, bodyPointsInfo, cast, castInFront, castStream1, castStream2, castStream3, castStream4, castStream5, castStream6, castStream7, liveStreamInfo, liveStreamLink, playerInfo);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if a0 and b0 resolve but c0 does not, id equals R$id.c0 here, and
        // getResourceName yields its full package:type/entry name for the message.
        String idName = rootView.getResources().getResourceName(id);
        missingId = "Missing required view with ID: ".concat(idName);
        // A missing view surfaces as an unchecked NullPointerException; no partially filled
        // binding is ever returned.
        throw new NullPointerException(missingId);
    }

    @NonNull
    public static CastControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout's own root, which bind
        // needs; parent, when given, still supplies the root's layout params.
        View view = inflater.inflate(R$layout.g, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws
            // NullPointerException; the view is attached before bind runs, so a failed bind leaves
            // it in the parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Same object bind received, typed as LinearLayout.
        return rootView;
    }
}
