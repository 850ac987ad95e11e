/*
 * Navigation arguments for a genre screen that hold one required value, selectedGenre, read from a
 * Bundle by fromBundle and kept in a HashMap. fromBundle throws IllegalArgumentException when the
 * key is missing or maps to null, so every instance it returns has a non-null genre. equals,
 * hashCode and toString all work through getSelectedGenre.
 */
package app.games;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

import java.io.Serializable;
import java.util.HashMap;

public class PodcastGenreFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private PodcastGenreFragmentArgs() {
    }

    @NonNull
    public static PodcastGenreFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PodcastGenreFragmentArgs __result = new PodcastGenreFragmentArgs();
        // The class loader is set before bundle.get so that the stored GenreAdapterItem can be
        // unmarshalled.
        bundle.setClassLoader(PodcastGenreFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("selectedGenre")) {
            // Checks the GenreAdapterItem class rather than the value, so it fails only if that
            // class implements neither Parcelable nor Serializable, whatever the bundle holds.
            if (!Parcelable.class.isAssignableFrom(GenreAdapterItem.class) &&
                    !Serializable.class.isAssignableFrom(GenreAdapterItem.class)) {
                throw new UnsupportedOperationException(GenreAdapterItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            GenreAdapterItem selectedGenre;
            // bundle.get returns the raw stored object; the cast throws ClassCastException if the
            // key holds some other type.
            selectedGenre = (GenreAdapterItem) bundle.get("selectedGenre");
            if (selectedGenre == null) {
                throw new IllegalArgumentException("Argument \"selectedGenre\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("selectedGenre", selectedGenre);
        } else {
            throw new IllegalArgumentException("Required argument \"selectedGenre\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public GenreAdapterItem getSelectedGenre() {
        return (GenreAdapterItem) arguments.get("selectedGenre");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        PodcastGenreFragmentArgs that = (PodcastGenreFragmentArgs) object;
        if (arguments.containsKey("selectedGenre") != that.arguments.containsKey("selectedGenre")) {
            return false;
        }
        // Genres are compared by their own equals; the null branches keep the comparison total
        // even though fromBundle never stores null.
        if (getSelectedGenre() != null ? !getSelectedGenre().equals(that.getSelectedGenre()) : that.getSelectedGenre() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: for a genre whose hashCode is h, the result is 31 * 1 + h, that is 31 + h.
        result = 31 * result + (getSelectedGenre() != null ? getSelectedGenre().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PodcastGenreFragmentArgs{"
                + "selectedGenre=" + getSelectedGenre()
                + "}";
    }
}
