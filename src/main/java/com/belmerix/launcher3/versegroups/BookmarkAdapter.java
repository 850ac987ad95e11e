package com.belmerix.launcher3.versegroups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.home.bible.verse.prayer.R;
import com.belmerix.bible.lib.model.BibleText;
import com.belmerix.bible.lib.model.UserVerseGroup;

import java.util.Iterator;
import java.util.List;

import app.games.BaseRecyclerAdapter;
import app.games.ImageLoader;
import com.belmerix.launcher3.biblereading.BibleTextAdapter;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Adapter for bookmark groups. Each row shows a title, notes and a nested list of verse texts.
 */
public class BookmarkAdapter extends BaseRecyclerAdapter<UserVerseGroup, RecyclerView.ViewHolder> {
    private final BookmarkListener listener;
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Index of the next group to receive texts from assignBibleTexts; it advances past each group
     * served or skipped and is reset by setItems.
     */
    private int position;

    BookmarkAdapter(Context context, @Nullable DiffUtil.ItemCallback<UserVerseGroup> diffUtilCallback, BookmarkListener listener) {
        super(context, ImageLoader.with(context), null);
        this.listener = listener;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        position = 0;
    }

    /**
     * Gives the texts to the group at the current position, keeping only texts whose verse is
     * listed in that group. The caller's list is changed in place and stored on the item. It does
     * nothing once every group has been served. A group that is null or has no verses is skipped,
     * as the caller asks no texts for it, and the texts go to the group after it.
     */
    void assignBibleTexts(List<BibleText> bibleTexts) {
        if (position < getItems().size()) {
            UserVerseGroup item = getItems().get(position);
            if (item != null && item.getVerses() != null && item.getVerses().getVerses() != null && !item.getVerses().getVerses().isEmpty()) {
                List<Integer> verses = item.getVerses().getVerses();
                for (Iterator<BibleText> iterator = bibleTexts.iterator(); iterator.hasNext(); ) {
                    BibleText text = iterator.next();
                    // contains works on boxed Integers here, so it compares by value, not by list
                    // index.
                    if (!verses.contains(text.getVerse())) {
                        iterator.remove();
                    }
                }
                item.setBibleTexts(bibleTexts);
                // Advancing past each group served or skipped keeps texts and groups in the same
                // order as the caller's requests.
                position++;
            } else {
                position++;
                assignBibleTexts(bibleTexts);
            }
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, UserVerseGroup item, int position) {
        ((BookmarkViewHolder) viewHolder).bind(item, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        // Passing false to inflate lets RecyclerView attach the row itself; attaching here would
        // add the view twice.
        View view = inflater.inflate(R.layout.bookmark_item, parent, false);
        BookmarkViewHolder vh = new BookmarkViewHolder(view);
        // All nested verse lists share one pool, so their item views can be reused across bookmark
        // rows.
        vh.contentsView.setRecycledViewPool(recycledViewPool);
        return vh;
    }

    /**
     * Set the items in this adapter. This method also restarts the assignment
     * of bible texts from the first group.
     */
    @Override
    public void setItems(List<? extends UserVerseGroup> items) {
        // Reset before the base class stores the new list, so the next texts go to the first group
        // of the new list.
        position = 0;
        super.setItems(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any constant works; it only has to stay consistent
        // for recycling.
        return 5;
    }

    /**
     * Holder used for binding items into the adapter.
     */
    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView notesView;
        private final RecyclerView contentsView;

        private BookmarkViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.bookmarkTitle);
            notesView = view.findViewById(R.id.bookmarkNotes);
            contentsView = view.findViewById(R.id.bookmarkContents);
            // The outer list does all the scrolling; the nested list only lays out its rows.
            contentsView.setNestedScrollingEnabled(false);
        }

        private void bind(UserVerseGroup item, BookmarkListener bookmarkListener) {
            // Set the colour on the title view.
            if (item.getColorId() != 0) {
                // A colour of 0 keeps whatever background the layout or an earlier bind set,
                // because recycled holders are not cleared.
                titleView.setBackgroundColor(item.getColorId());
            }

            // Setup the title, notes.
            titleView.setText(item.getTitle(itemView.getContext()));
            notesView.setText(item.getNotes());

            // Now setup a callback for a long click.
            View.OnLongClickListener onLongClickListener = v -> handleLongClick(bookmarkListener, item, v);
            // A new inner adapter on every bind stops texts from a previous group showing in a
            // recycled row.
            BibleTextAdapter contentsAdapter = new BibleTextAdapter(itemView.getContext(), onLongClickListener);
            contentsView.setAdapter(contentsAdapter);

            List<BibleText> bibleTexts = item.getBibleTexts();
            if (bibleTexts != null && !bibleTexts.isEmpty()) {
                contentsAdapter.setTexts(bibleTexts);
            }

            // Assign the long click listener to the root of the group.
            itemView.setOnLongClickListener(onLongClickListener);

            // Setup a click listener to open the relevant book chapter.
            titleView.setOnClickListener(v -> handleClick(bookmarkListener, item, v));
        }

        private static boolean handleLongClick(BookmarkListener bookmarkListener, UserVerseGroup item, View v) {
            bookmarkListener.onGroupLongClick(item);
            return true;
        }

        private static void handleClick(BookmarkListener bookmarkListener, UserVerseGroup item, View v) {
            // A group without verses opens its chapter at the top. The first verse number is
            // shifted down by one before it is passed on.
            List<Integer> verses = item.getVerses() != null ? item.getVerses().getVerses() : null;
            int verse = verses == null || verses.isEmpty() ? 0 : verses.get(0) - 1;
            bookmarkListener.onVerseOpen(item.getBook(), item.getChapter(), verse);
        }
    }

    public interface BookmarkListener {

        void onGroupLongClick(UserVerseGroup userVerseGroup);

        void onVerseOpen(int book, int chapter, int verse);
    }

}
