/*
 * Collects a non-empty piece of feedback text and hands it to the callback given to newInstance.
 * The positive button is looked up once the dialog is shown and gets its own click listener, so an
 * empty field shows an error and keeps the dialog open. A text watcher enables the button only
 * while the field holds text. The callback lives only in the instance field set by newInstance.
 */
package com.garvolor.casts.lib.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.games.DialogFeedbackInputBinding
import app.games.KeyboardUtils
import app.games.KeyboardUtils.attachFocusAction
import com.garvolor.casts.lib.R

class FeedbackInputDialogFragment : DialogFragment() {

    private var binding: DialogFeedbackInputBinding? = null
    private var callback: ((String) -> Unit)? = null
    private var positiveButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())

        binding = DialogFeedbackInputBinding.inflate(layoutInflater)
        // positiveButton is still null until the show listener runs, so edits made before then
        // change nothing through the safe call.
        binding!!.inputBody.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                positiveButton?.isEnabled = !s.isNullOrEmpty()
            }
        })
        binding!!.inputBody.attachFocusAction {
            binding!!.inputBody.requestFocus()
            KeyboardUtils.showKeyboard(binding!!.inputBody)
        }

        // The empty positive handler only makes AlertDialog create the button. The click logic
        // that decides whether to close is set on the button itself in the show listener.
        val dialog = builder.setView(binding!!.root)
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismissAllowingStateLoss() }
            .setPositiveButton(android.R.string.ok) { _, _ -> /* do nothing to override */ }
            .create()
        // getButton returns the button only after the dialog is shown. The button starts disabled
        // to match the field, which starts empty.
        dialog.setOnShowListener {
            val alertDialog = dialog as AlertDialog
            positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton!!.isEnabled = false
            positiveButton?.setOnClickListener {
                val input = binding?.inputBody?.text.toString()
                // Only length is checked, so whitespace such as "  " counts as input and is passed
                // to the callback.
                if (input.isNotEmpty()) {
                    callback?.invoke(input)
                    dismissAllowingStateLoss()
                } else {
                    binding?.inputBody?.error = getString(R.string.feedback_required)
                }
            }
        }
        return dialog
    }

    companion object {

        /**
         * The callback goes straight into a field rather than into arguments, and it is invoked
         * with the typed text just before dismissal.
         */
        fun newInstance(callback: (String) -> Unit): FeedbackInputDialogFragment {
            val fragment = FeedbackInputDialogFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
