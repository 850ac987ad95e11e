/*
 * Builds navigation directions for the app's navigation graph: three actions with no arguments
 * (start screen, settings, downloads) and three that each carry one argument (a genre item, a
 * podcast item, a search query). Callers use the static factory methods at the bottom, because
 * each argument-carrying class has a private constructor. Each of those classes keeps its argument
 * in a private map. getArguments packs that argument into a Bundle under the same key string.
 * Equality and hashing combine the argument with the action id.
 */
package app.games;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

import java.io.Serializable;
import java.util.HashMap;

public class AppNavDirections {
    /**
     * Direction for the show-genre action. The constructor is the only code that writes the
     * arguments map, so after construction the selectedGenre key is always present and its value
     * is never null.
     */
    public static class ShowGenreAction implements NavDirections {
        /**
         * Raw map from argument name to value. The key string used here must match the key that
         * getArguments writes into the Bundle.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowGenreAction(@NonNull GenreAdapterItem selectedGenre) {
            // Rejects null at runtime too, because the annotation alone does not stop a caller
            // from passing null. The getter and equals rely on the value being non-null.
            if (selectedGenre == null) {
                throw new IllegalArgumentException("Argument \"selectedGenre\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedGenre", selectedGenre);
        }

        @NonNull
        public GenreAdapterItem getSelectedGenre() {
            // Unchecked cast from the raw map, which holds only what the constructor stored.
            return (GenreAdapterItem) this.arguments.get("selectedGenre");
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("selectedGenre")) {
                GenreAdapterItem selectedGenre = (GenreAdapterItem) this.arguments.get("selectedGenre");
                // Chooses the Bundle method from the declared class, not from the runtime object.
                // If GenreAdapterItem implements Parcelable, the value goes in with putParcelable;
                // otherwise, if it implements Serializable, with putSerializable; otherwise the
                // call throws. The check gives the same result on every call. The null test sends
                // a null value to putParcelable, where casting null succeeds.
                if (Parcelable.class.isAssignableFrom(GenreAdapterItem.class) || selectedGenre == null) {
                    __result.putParcelable("selectedGenre", (Parcelable) Parcelable.class.cast(selectedGenre));
                } else if (Serializable.class.isAssignableFrom(GenreAdapterItem.class)) {
                    __result.putSerializable("selectedGenre", (Serializable) Serializable.class.cast(selectedGenre));
                } else {
                    throw new UnsupportedOperationException(GenreAdapterItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_show_genre;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowGenreAction that = (ShowGenreAction) object;
            // Both instances always hold the key, since only the constructor fills the map. So
            // this check and the null branch below cannot decide the result in practice. The tests
            // that decide it are value equality and the action id.
            if (this.arguments.containsKey("selectedGenre") != that.arguments.containsKey("selectedGenre")) {
                return false;
            }
            if (getSelectedGenre() != null) {
                if (!getSelectedGenre().equals(that.getSelectedGenre())) {
                    return false;
                }
            } else if (that.getSelectedGenre() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            // Mixes the argument's hash with the action id. Example: a genre with hash 1 and
            // action id 10 gives (1 + 31) * 31 + 10 = 1002. A null value would give 31 * 31 + 10 =
            // 971. Large hashes wrap around in int arithmetic.
            return (((getSelectedGenre() != null ? getSelectedGenre().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionShowGenre(actionId=" + getActionId() + "){selectedGenre=" + getSelectedGenre() + "}";
        }
    }

    /**
     * Follows the same pattern as ShowGenreAction for the podcast argument. The private
     * constructor fills the map once, and getArguments, equals and hashCode read it back under the
     * selectedPodcast key.
     */
    public static class ShowPodcastAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowPodcastAction(@NonNull MediaItemData selectedPodcast) {
            if (selectedPodcast == null) {
                throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedPodcast", selectedPodcast);
        }

        @NonNull
        public MediaItemData getSelectedPodcast() {
            return (MediaItemData) this.arguments.get("selectedPodcast");
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("selectedPodcast")) {
                MediaItemData selectedPodcast = (MediaItemData) this.arguments.get("selectedPodcast");
                // Storage depends on whether MediaItemData implements Parcelable or Serializable.
                // If the class implements neither, getArguments throws
                // UnsupportedOperationException instead of returning a Bundle.
                if (Parcelable.class.isAssignableFrom(MediaItemData.class) || selectedPodcast == null) {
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
            return R.id.action_show_podcast;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowPodcastAction that = (ShowPodcastAction) object;
            if (this.arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                return false;
            }
            if (getSelectedPodcast() != null) {
                if (!getSelectedPodcast().equals(that.getSelectedPodcast())) {
                    return false;
                }
            } else if (that.getSelectedPodcast() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            return (((getSelectedPodcast() != null ? getSelectedPodcast().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionShowPodcast(actionId=" + getActionId() + "){selectedPodcast=" + getSelectedPodcast() + "}";
        }
    }

    /**
     * Search direction whose argument is a plain String query. An empty string is accepted; only
     * null is rejected.
     */
    public static class ShowSearchAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowSearchAction(@NonNull String query) {
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
        }

        @NonNull
        public String getQuery() {
            return (String) this.arguments.get("query");
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("query")) {
                // A String needs no type check, so it goes straight into the Bundle with putString
                // under the query key.
                __result.putString("query", (String) this.arguments.get("query"));
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_show_search;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowSearchAction that = (ShowSearchAction) object;
            if (this.arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() != null) {
                if (!getQuery().equals(that.getQuery())) {
                    return false;
                }
            } else if (that.getQuery() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            // Uses String.hashCode. For an empty query that hash is 0, so the result is 961 plus
            // the action id.
            return (((getQuery() != null ? getQuery().hashCode() : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionShowSearch(actionId=" + getActionId() + "){query=" + getQuery() + "}";
        }
    }

    @NonNull
    public static NavDirections openStartScreen() {
        // Actions without arguments use ActionOnlyNavDirections, which carries only the action id
        // and an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_open_start_screen);
    }

    @NonNull
    public static ShowGenreAction showGenreAction(@NonNull GenreAdapterItem selectedGenre) {
        return new ShowGenreAction(selectedGenre);
    }

    @NonNull
    public static NavDirections openSettings() {
        return new ActionOnlyNavDirections(R.id.action_open_settings);
    }

    @NonNull
    public static ShowPodcastAction showPodcastAction(@NonNull MediaItemData selectedPodcast) {
        return new ShowPodcastAction(selectedPodcast);
    }

    @NonNull
    public static NavDirections openDownloads() {
        return new ActionOnlyNavDirections(R.id.action_open_downloads);
    }

    @NonNull
    public static ShowSearchAction showSearchAction(@NonNull String query) {
        return new ShowSearchAction(query);
    }
}
