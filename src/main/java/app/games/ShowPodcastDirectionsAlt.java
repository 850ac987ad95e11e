/*
 * Builds the navigation directions for the podcast screen. The static factory wraps a non-null
 * MediaItemData in an ActionShowPodcastAlt. The navigation component then asks that object for the
 * action id and for a Bundle of its arguments. The item lives in a map under the key
 * "selectedPodcast" and goes into the Bundle as a Parcelable or a Serializable. Equality, hashing
 * and toString all derive from the item and the action id; toString labels instances as
 * ActionShowPodcast.
 */
package app.games;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

public class ShowPodcastDirectionsAlt {
    @NonNull
    public static ActionShowPodcastAlt actionShowPodcast(
            @NonNull MediaItemData selectedPodcast
    ) {
        return new ActionShowPodcastAlt(selectedPodcast);
    }

    public static class ActionShowPodcastAlt implements NavDirections {
        /**
         * Holds arguments by name without generic types; the single entry is added in the
         * constructor and never removed.
         */
        private final HashMap arguments = new HashMap();

        private ActionShowPodcastAlt(@NonNull MediaItemData selectedPodcast) {
            // The @NonNull annotation alone does not reject null, so this throws
            // IllegalArgumentException for a null item.
            if (selectedPodcast == null) {
                throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedPodcast", selectedPodcast);
        }

        @SuppressWarnings({"unchecked", "Cast"})
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("selectedPodcast")) {
                MediaItemData selectedPodcast = (MediaItemData) arguments.get("selectedPodcast");
                // The choice depends on the declared MediaItemData type, not on the runtime
                // object, and is made each time getArguments runs; a type that implements neither
                // interface throws UnsupportedOperationException.
                if ((Parcelable.class.isAssignableFrom(MediaItemData.class) || selectedPodcast == null)) {
                    __result.putParcelable("selectedPodcast", (Parcelable) Parcelable.class.cast(selectedPodcast));
                } else if (Serializable.class.isAssignableFrom(MediaItemData.class)) {
                    __result.putSerializable("selectedPodcast", (Serializable) Serializable.class.cast(selectedPodcast));
                } else {
                    throw new UnsupportedOperationException(MediaItemData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of the navigation graph action that these directions fire.
            return R.id.action_show_podcast;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MediaItemData getSelectedPodcast() {
            return (MediaItemData) arguments.get("selectedPodcast");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionShowPodcastAlt that = (ActionShowPodcastAlt) object;
            if (arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                return false;
            }
            // The items are compared with their own equals, and two absent items count as equal.
            if (getSelectedPodcast() != null ? !getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Starts from 1 and folds in the item hash, using 0 when the item is null, and then
            // the action id, each time multiplying by 31.
            result = 31 * result + (getSelectedPodcast() != null ? getSelectedPodcast().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionShowPodcast(actionId=" + getActionId() + "){" +
                    "selectedPodcast=" + getSelectedPodcast() +
                    "}";
        }
    }
}
