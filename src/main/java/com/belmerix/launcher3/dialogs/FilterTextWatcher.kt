/*
 * Keeps the picker's clear button and list filter in step with the filter field. On each text
 * change it shows the button only when there is text, then filters the activity's adapter by the
 * new text.
 */
package com.belmerix.launcher3.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class FilterTextWatcher internal constructor(
        internal val clearButton: View,
        internal val activity: ActivityPickerActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        clearButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        // Skips filtering while the adapter is still null.
        val adapter = ActivityPickerActivity.getAdapter(activity)
        adapter?.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable) {}

}
