/*
 * RecyclerView adapter that shows one chapter's verses, one inflated bible_text row each.
 * setVerses installs the list and builds a fresh MultiSelectState for it. Taps and long presses
 * toggle verses in that state and report to the BibleBookChapterProvider, while the getSelected
 * methods read the same state back as extras, a group or plain text. updateUserVerseExtras
 * attaches per-verse extras, which bindVerse draws as a background colour and bookmark icons. A
 * non-empty setVerses must come before any selection call, since selection stays null until then.
 */
package com.belmerix.launcher3.biblereading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.home.bible.verse.prayer.R;
import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.UserVerseExtras;
import com.belmerix.bible.lib.model.UserVerseGroup;

import java.util.ArrayList;
import java.util.List;

import app.games.BaseVerseAdapter;
import app.games.BibleBookChapterProvider;
import app.games.MultiSelectState;
import app.games.PreferencesHelper;

public class BibleTextAdapter extends BaseVerseAdapter<BibleTextAdapter.VerseViewHolder> {
    private final LayoutInflater inflater;
    @Nullable
    private final BibleBookChapterProvider listener;
    /**
     * Null until setVerses runs; getItemCount reports 0 meanwhile.
     */
    private List<BibleText> verses;
    /**
     * Rebuilt on every non-empty setVerses, so the old selection is dropped and the listener must
     * be added again.
     */
    private MultiSelectState selection;
    private @Nullable MultiSelectState.SelectionListener selectionListener;
    /**
     * Passed to TextView.setTextSize(float), so the value is in sp.
     */
    private int textSize;
    /**
     * 0 means no highlight; bind then falls back to black text.
     */
    private int highlightColor;

    // The text size is left at 0 here, so the stored preference is used.
    BibleTextAdapter(Context context, BibleBookChapterProvider listener, int highlightColor) {
        this(context, listener, 0, highlightColor);
    }
    /**
     * The chain runs through the (Context, int) constructor, so the provider still comes from the
     * context.
     */
    BibleTextAdapter(Context context, @Nullable MultiSelectState.SelectionListener listener, int highlightColor) {
        this(context, highlightColor);
        selectionListener = listener;
    }

    BibleTextAdapter(Context context, int highlightColor) {
        // The conditional's type is BibleBookChapterProvider, which picks that overload; a context
        // that is not a provider yields null, and both click handlers then do nothing.
        this(context, context instanceof BibleBookChapterProvider ? (BibleBookChapterProvider) context : null, highlightColor);
    }

    BibleTextAdapter(Context context, @Nullable BibleBookChapterProvider listener, int textSize, int highlightColor) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // A size of 0 or less reads the "TEXT_SIZE" preference, default 18.
        this.textSize = textSize <= 0? PreferencesHelper.getInstance(context).getInt("TEXT_SIZE", 18) :
                textSize;
        this.highlightColor = highlightColor;
    }

    @Override public int getItemCount() {
        return verses != null? verses.size() : 0;
    }

    @Override @NonNull public VerseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bible_text, parent, false);
        return new VerseViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull VerseViewHolder holder, int position) {
        BibleText text = verses.get(position);
        holder.bind(selection, text, textSize, position, highlightColor);

        holder.itemView.setOnClickListener(v -> onVerseClicked(text, position, v));
        // A listener given to the public read-only constructor replaces the default selection
        // handler.
        holder.itemView.setOnLongClickListener(longClickListener != null ? longClickListener
                : v -> onVerseLongClicked(position, text, v));
    }

    /**
     * If resetAndNotify returns true, onStatus(position) is reported first; then the verse is
     * toggled, its row redrawn, and the provider gets the selection string, or dismiss once the
     * count drops to zero. Returning true consumes the long press, so the click handler does not
     * also fire.
     */
    private boolean onVerseLongClicked(int position, BibleText text, View v) {
        if (selection.resetAndNotify() && listener != null) listener.onStatus(position);
        if (listener != null && text != null) {
            selection.toggle(text.getVerse(), position);
            notifyItemChanged(position);
            if (selection.getSelectedCount() > 0) listener.onMessage(selection.toSelectionString());
            else listener.dismiss();
        }
        return true;
    }

    /**
     * A plain tap changes the selection only while selection.isActive(); otherwise it is ignored.
     */
    private void onVerseClicked(BibleText text, int position, View v) {
        if (selection.isActive() && listener != null && text != null) {
            selection.toggle(text.getVerse(), position);
            notifyItemChanged(position);
            if (selection.getSelectedCount() > 0) {
                listener.onMessage(selection.toSelectionString());
            } else {
                listener.dismiss();
            }
        }
    }

    /**
     * Book and chapter for the selection are taken from the first verse, so the list is expected
     * to hold a single chapter; an empty list leaves the previous selection in place.
     */
    @Override public void setVerses(@NonNull List<BibleText> verses) {
        this.verses = verses;
        if (listener != null) listener.dismiss();
        if (!verses.isEmpty()) {
            BibleText text = verses.get(0);
            selection = new MultiSelectState(text.getBook(), text.getChapter(), verses.size());
            if (selectionListener != null) selection.addListener(selectionListener);
        }
        notifyDataSetChanged();
    }

    /**
     * Skips the full redraw when the size is unchanged.
     */
    @Override public void setTextSize(int textSize) {
        if (this.textSize != textSize) {
            this.textSize = textSize;
            notifyDataSetChanged();
        }
    }

    @Override public void clearSelection() {
        selection.clear();
        notifyDataSetChanged();
    }

    /**
     * The first selected position is taken off the list with remove(0) and built with the
     * constructor that carries isEnabled; the loop then builds the rest without it. For selected
     * [4, 7, 9] with selection enabled, position 4 gets the enabled variant, then 7 and 9 follow.
     * When disabled, all three go through the loop.
     */
    @Override public List<UserVerseExtras> getSelectedVerseExtras() {
        List<UserVerseExtras> extras = new ArrayList<>();
        List<Integer> selected = selection.getSelectedList();
        if (selected.size() > 0 && selection.isEnabled()) {
            BibleText text = verses.get(selected.remove(0));
            UserVerseExtras e = text.getUserVerseExtras();
            int multiBookmark = e != null ? e.getBookmarkCount() : 0;
            extras.add(new UserVerseExtras(text.getId(), text.getBook(), text.getChapter(), text.getVerse(), selection.getPosition(), selection.isEnabled(), multiBookmark));
        }

        for (int i = 0; i < selected.size(); i++) {
            BibleText text = verses.get(selected.get(i));
            UserVerseExtras e = text.getUserVerseExtras();
            int multiBookmark = e != null ? e.getBookmarkCount() : 0;
            extras.add(new UserVerseExtras(text.getId(), text.getBook(), text.getChapter(), text.getVerse(), selection.getPosition(), multiBookmark));
        }

        return extras;
    }

    /**
     * The group id is the id of the first selected verse, or 0 when nothing is selected; verse
     * numbers follow the selection list's order.
     */
    @Override public UserVerseGroup getSelectedVerseGroup() {
        List<Integer> selected = selection.getSelectedList();
        int id = 0;
        List<Integer> verseNumbers = new ArrayList<>();
        if (selected != null && !selected.isEmpty()) {
            id = verses.get(selected.get(0)).getId();
            for (int position : selected) {
                verseNumbers.add(verses.get(position).getVerse());
            }
        }

        return new UserVerseGroup(
                id, selection.getRows(), selection.getColumns(), verseNumbers, selection.getLabel(),
                selection.isEnabled(), selection.getPosition()
        );
    }

    /**
     * Each verse's toString is followed by a space, so two verses give "a b " with a trailing
     * space; no selection gives "".
     */
    @Override public String getSelectedText() {
        List<Integer> selected = selection.getSelectedList();
        StringBuilder bldr = new StringBuilder();
        for (int position : selected) {
            bldr.append(verses.get(position).toString()).append(" ");
        }
        return bldr.toString();
    }

    @Override public void setSelectionEnabled(boolean enabled) {
        selection.setEnabled(enabled);
    }

    @Override public void setSelectionPosition(int position) {
        selection.setPosition(position);
    }

    @Override public void setSelectionLabel(String label) { selection.setLabel(label); }

    /**
     * Extras are matched to verses by id; an extra with no matching verse is ignored, and for
     * duplicate ids the later extra wins.
     */
    @Override public void updateUserVerseExtras(@NonNull List<UserVerseExtras> extras) {
        for (UserVerseExtras e : extras) {
            for (BibleText t : verses) {
                if (t.getId() == e.getVerseId()) t.setUserVerseExtras(e);
            }
        }
        notifyDataSetChanged();
    }

    @Nullable private View.OnLongClickListener longClickListener;

    /**
     * A read-only list of verses (a bookmark's texts): a long press goes to [longClickListener].
     */
    public BibleTextAdapter(Context context, View.OnLongClickListener longClickListener) {
        this(context, null, 0, 0);
        // No provider is passed, so taps change nothing, and highlight 0 gives black text.
        this.longClickListener = longClickListener;
    }

    /**
     * Same as setVerses, including the new selection state.
     */
    public void setTexts(@NonNull List<BibleText> texts) {
        setVerses(texts);
    }

    /**
     * Caches the row's four views once, so binding does no lookups.
     */
    static class VerseViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bookmarkIcon;
        private final ImageView multiBookmarkIcon;
        private final TextView verseNumber;
        private final TextView verseText;

        private VerseViewHolder(View itemView) {
            super(itemView);
            bookmarkIcon = itemView.findViewById(R.id.bookmarkImage);
            multiBookmarkIcon = itemView.findViewById(R.id.bookmarkMultiImage);
            verseNumber = itemView.findViewById(R.id.bibleVerseNumber);
            verseText = itemView.findViewById(R.id.bibleVerseText);
        }

        /**
         * Both icons are hidden first because a recycled row may still show the previous verse's
         * icons. Text colour precedence is selected, then highlightColor, then black.
         */
        public void bind(@NonNull MultiSelectState selection, @Nullable BibleText text, int textSize, int position, @ColorInt int highlightColor) {
            bookmarkIcon.setVisibility(View.INVISIBLE);
            multiBookmarkIcon.setVisibility(View.INVISIBLE);
            verseNumber.setTextSize(textSize);
            verseText.setTextSize(textSize);

            if (selection.isActive() && selection.isSelected(position)) {
                verseText.setTextColor(itemView.getResources().getColor(R.color.selectedTextColor));
            } else if (highlightColor != 0) {
                verseText.setTextColor(highlightColor);
            } else {
                verseText.setTextColor(itemView.getResources().getColor(R.color.black));
            }

            if (text != null) {
                bindVerse(text);
            }
        }

        private void bindVerse(BibleText text) {
            verseNumber.setText(String.valueOf(text.getVerse()));
            // Flags 0 is HtmlCompat's legacy mode, so markup in the verse text is rendered.
            verseText.setText(HtmlCompat.fromHtml(text.getText(), 0));

            if (text.getUserVerseExtras() != null) {
                UserVerseExtras e = text.getUserVerseExtras();
                int color = e.getColorId();
                // setAlphaComponent with 128 of 255 draws the colour at about half opacity; a
                // colour id of 0 clears the background.
                verseText.setBackgroundColor(color != 0 ? ColorUtils.setAlphaComponent(color, 128) : 0);
                // Multi-bookmark takes precedence over a single bookmark; with neither, both icons
                // stay hidden from bind's reset.
                if (e.isMultiBookmark()) {
                    multiBookmarkIcon.setVisibility(View.VISIBLE);
                    bookmarkIcon.setVisibility(View.INVISIBLE);
                } else if (e.isBookmark()) {
                    bookmarkIcon.setVisibility(View.VISIBLE);
                    multiBookmarkIcon.setVisibility(View.INVISIBLE);
                }
            } else{
                // Clearing the background stops a recycled row from keeping an earlier verse's
                // colour.
                verseText.setBackgroundColor(0);
                bookmarkIcon.setVisibility(View.INVISIBLE);
                multiBookmarkIcon.setVisibility(View.INVISIBLE);
            }
        }
    }
}
