package app.games;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;

import java.util.List;

/**
 * Base of the reading pane's verse adapters: the verses of one chapter, a multi-verse selection
 * and the bookmark, colour and note that the reading screen's sheet stores for that selection.
 */
public abstract class BaseVerseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract void setVerses(@NonNull List<BibleText> verses);

    public abstract void updateUserVerseExtras(@NonNull List<UserVerseExtras> extras);

    public abstract List<UserVerseExtras> getSelectedVerseExtras();

    /**
     * getSelectedVerseExtras returns a list, while this returns a single group standing for the
     * whole selection.
     */
    public abstract UserVerseGroup getSelectedVerseGroup();

    public abstract String getSelectedText();

    /** The bookmark flag of the selection. */
    public abstract void setSelectionEnabled(boolean enabled);

    /** The highlight colour of the selection. */
    public abstract void setSelectionPosition(int position);

    /** The note of the selection. */
    public abstract void setSelectionLabel(String label);

    public abstract void setTextSize(int textSize);

    /**
     * Ends the current selection, which the getSelected methods describe.
     */
    public abstract void clearSelection();
}
