/*
 * Lists one page's verse groups and fills in their text one group at a time. The verseGroups
 * observer resets nextGroup and calls requestNextTexts, which asks the view model for the verse
 * range of the next group that has verses. Each bibleText result goes to the adapter, the row just
 * asked for is redrawn, and the next request goes out. nextGroup counts the groups already
 * requested, and the chain ends once it passes the end of the list.
 */
package com.belmerix.launcher3.versegroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.games.DialogHelper
import app.games.PreferencesHelper
import com.belmerix.bible.lib.model.BibleTextRequest
import com.belmerix.bible.lib.model.BibleVersionViewModel
import com.belmerix.bible.lib.model.BibleVersionViewModelFactory
import com.belmerix.bible.lib.model.UserVerseGroup
import com.belmerix.bible.lib.model.VerseGroupRequest
import com.belmerix.launcher3.biblereading.BibleReadingActivity
import com.home.bible.verse.prayer.R

/**
 * One page of the bookmarks-and-notes screen: the bookmarked (or noted) verse groups, each with its
 * verses' text in the reader's version, loaded one group after the other into [BookmarkAdapter].
 * A tap on a group's title opens it in the reading screen; a long press offers to remove it from
 * this page.
 */
class VerseGroupsFragment : Fragment(), BookmarkAdapter.BookmarkListener {

    companion object {
        fun newInstance(mode: Int) = VerseGroupsFragment().apply {
            arguments = Bundle().apply { putInt("MODE", mode) }
        }
    }

    /**
     * Reads the MODE argument set by newInstance; if the arguments or the key are missing, it is
     * BOOKMARKS.
     */
    private val mode: Int
        get() = arguments?.getInt("MODE", VerseGroupRequest.BOOKMARKS) ?: VerseGroupRequest.BOOKMARKS
    private lateinit var viewModel: BibleVersionViewModel
    private var adapter: BookmarkAdapter? = null
    private var groups: List<UserVerseGroup> = emptyList()
    private var nextGroup = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.verse_groups_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The reader's stored version key, or t_kjv when none is stored; the view model factory is
        // built with it.
        val version = PreferencesHelper.getInstance(requireContext()).getString("VERSION", "t_kjv") ?: "t_kjv"
        viewModel = ViewModelProvider(
            this, BibleVersionViewModelFactory(requireActivity().application, version)
        )[BibleVersionViewModel::class.java]
        val empty = view.findViewById<TextView>(R.id.verse_groups_empty)
        val bookmarkAdapter = BookmarkAdapter(requireContext(), null, this)
        view.findViewById<RecyclerView>(R.id.verse_groups_list).adapter = bookmarkAdapter
        adapter = bookmarkAdapter

        viewModel.verseGroups.observe(viewLifecycleOwner) { list ->
            groups = list ?: emptyList()
            empty.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
            bookmarkAdapter.setItems(groups)
            // Restarts the text chain from the first group whenever the list changes, for example
            // after a group is removed.
            nextGroup = 0
            requestNextTexts()
        }
        // Each group's verses arrive as one range; the adapter hands them to its groups in order.
        viewModel.bibleText.observe(viewLifecycleOwner) { texts ->
            if (texts == null || nextGroup == 0) return@observe
            bookmarkAdapter.assignBibleTexts(ArrayList(texts))
            // nextGroup was advanced when the request went out, so nextGroup - 1 is the group
            // these texts belong to: after group 0 is requested, nextGroup is 1 and row 0 is
            // redrawn.
            bookmarkAdapter.notifyItemChanged(nextGroup - 1)
            requestNextTexts()
        }
        // This triggers the first verseGroups emission, which starts the text chain.
        viewModel.setVerseGroupRequest(VerseGroupRequest(1, 1, 0, mode))
    }

    private fun requestNextTexts() {
        val group = groups.getOrNull(nextGroup) ?: return
        // Advanced before the request goes out so the bibleText observer can find this group as
        // nextGroup - 1.
        nextGroup++
        val verses = group.verses?.verses
        if (verses.isNullOrEmpty()) {
            // A group with no verses is skipped by recursing, and its row gets no text. With
            // groups [A with no verses, B], one call skips A, requests B and leaves nextGroup at
            // 2.
            requestNextTexts()
            return
        }
        // One request spans the lowest to the highest verse number in the group's chapter; verses
        // 3, 7 and 5 ask for 3 through 7.
        viewModel.setBibleTextRequest(
            BibleTextRequest(group.book, group.chapter, verses.minOrNull()!!, group.book, group.chapter, verses.maxOrNull()!!)
        )
    }

    override fun onDestroyView() {
        // Drops the adapter with the view; the observers are bound to viewLifecycleOwner and stop
        // with it.
        adapter = null
        super.onDestroyView()
    }

    override fun onGroupLongClick(userVerseGroup: UserVerseGroup) {
        DialogHelper.createConfirmDialog(
            requireContext(), userVerseGroup.getTitle(requireContext()),
            getString(R.string.reading_remove_group)
        ) { _, _ ->
            if (mode == VerseGroupRequest.NOTES) userVerseGroup.notes = "" else userVerseGroup.isBookmark = false
            viewModel.deleteVerseGroup(userVerseGroup)
        }.show()
    }

    override fun onVerseOpen(book: Int, chapter: Int, verse: Int) {
        BibleReadingActivity.start(requireContext(), book, chapter, verse)
    }
}
