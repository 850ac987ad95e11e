/*
 * Shows one tab of a Bible table of contents, either the book names or the chapters of one book,
 * in a RecyclerView fed by TocAdapter. The hosting context must implement
 * TocAdapter.TocSelectionListener. That listener is captured in onAttach and handed to the
 * adapter, so selections reach the host. The tab and the book come from fragment arguments read in
 * onViewCreated.
 */
package com.belmerix.launcher3.toc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.home.bible.verse.prayer.R
import app.games.BibleBookNames

class TocObjectFragment : Fragment() {

    private var listener: TocAdapter.TocSelectionListener? = null;

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as TocAdapter.TocSelectionListener;
        } catch (e: ClassCastException) {
            // Fails at attach, with a message naming the host, when the host does not implement
            // the listener.
            throw ClassCastException(
                    (context.toString() + " must implement onViewSelected")
            );
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bible_toc_frag, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments the fragment shows tab 0, the books; bookIndex is read only when
        // tabPos is 1, so tabPos 1 with bookIndex 3 passes 3 to getChapters.
        var tabPosition: Int = 0;
        var index: Int = 1;
        arguments?.let {
            tabPosition = it.getInt("tabPos");
            if (tabPosition == 1) {
                index = it.getInt("bookIndex");
            } else
                index = 1;
        };
        val recyclerView = view.findViewById(R.id.recycler_bible_toc) as RecyclerView;
        val adapter = TocAdapter(context, listener, tabPosition);
        recyclerView.adapter = adapter;

        // tab 0 lists the books, tab 1 the chapters of the selected book
        when (tabPosition) {
            0 -> {
                adapter.setBooks(BibleBookNames.getBookNames(this.requireContext()).toList());
            }
            // A tabPos other than 0 or 1 leaves the adapter with no data.
            1 -> {
                adapter.setChapters(BibleBookNames.getChapters(index));
            }
        }


    }

    companion object
}
