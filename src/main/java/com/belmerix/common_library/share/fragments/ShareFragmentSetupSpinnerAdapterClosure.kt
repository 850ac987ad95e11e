/*
 * Array adapter that shows the given strings in the platform's simple dropdown item layout and
 * pads each dropdown row horizontally.
 */
package com.belmerix.common_library.share.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.fragment.app.FragmentActivity

import app.games.DimenUtil

class ShareFragmentSetupSpinnerAdapterClosure internal constructor(ss: Array<String>, activity: FragmentActivity) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, ss) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)
        // 24 dp is converted to pixels for the screen density, and the vertical padding of 0
        // leaves the row height to the layout.
        view.setPadding(DimenUtil.dpToPx(24), 0, DimenUtil.dpToPx(24), 0)
        return view
    }
}
