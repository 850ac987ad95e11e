/*
 * Shows a configurable dialog as a DialogFragment. A Builder collects the title, message, optional
 * buttons with handlers and an AlertType. build() creates the fragment and stores the builder in
 * its arguments. onCreateDialog reads the builder back, preferring the arguments copy, adds only
 * buttons whose text is non-empty, and picks a custom content view by type. Each button runs its
 * handler, then dismisses the dialog.
 */
package com.belmerix.common_library.alerts

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class Alert private constructor(val builder: Builder) : DialogFragment() {

    /**
     * No-arg constructor lets the fragment framework recreate the fragment. It starts with an
     * empty Builder, so the arguments copy must supply the real settings.
     */
    constructor(): this(Builder())

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments take precedence over the field, so a recreated fragment still shows the
        // configured text. A Builder restored from a parcel has type Default, because _type is
        // marked as ignored on parcel.
        val arg: Builder? = arguments?.getParcelable(EXTRA_BUILDER)
        val builder: Builder = arg ?: this.builder
        val dialogInflater = requireActivity().layoutInflater

        val alertBuilder = AlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(builder.title)
            .setMessage(builder.message)

        // Null or empty text adds no button. A pressed button runs its handler first, then
        // dismisses the dialog.
        if (builder.negativeBtnText?.isNotEmpty() == true) {
            alertBuilder.setNegativeButton(builder.negativeBtnText) {
                    dialog, _ ->
                builder.negativeBtnHandler?.invoke()
                dialog.dismiss()
            }
        }

        if (builder.positiveBtnText?.isNotEmpty() == true) {
            alertBuilder.setPositiveButton(builder.positiveBtnText) {
                    dialog, _ ->
                builder.positiveBtnHandler?.invoke()
                dialog.dismiss()
            }
        }

        val alertDialog = alertBuilder.create()

        // Basic sets no view, so only the title and message show. The other types inflate a body
        // after create(), so the body can reference the built dialog.
        val alertContentView = when (val type = builder.type) {
            is AlertType.Basic -> {
                null
            }
            is AlertType.Default -> {
                DefaultAlertContentView(builder, alertDialog).inflate(dialogInflater)
            }
            is AlertType.ListOfOptions -> {
                ListOfOptionsContentView(builder, alertDialog, type.adapter).inflate(dialogInflater)
            }
        }
        alertContentView?.let {
            alertDialog.setView(it)
        }
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setCancelable(true)
        return alertDialog
    }

    @Parcelize
    class Builder constructor(
        private var _title: String = "",
        private var _message: String = "",
        private var _positiveBtnText: String? = null,
        private var _negativeBtnText: String? = null,
        private var _positiveBtnHandler: (() -> Unit)? = null,
        private var _negativeBtnHandler: (() -> Unit)? = null
    ) : Parcelable {
        @IgnoredOnParcel private var _type: AlertType = AlertType.Default

        val title: String get() = _title
        val message: String get() = _message
        val positiveBtnText: String? get() = _positiveBtnText
        val negativeBtnText: String? get() = _negativeBtnText

        val positiveBtnHandler: (() -> Unit)? get() = _positiveBtnHandler
        val negativeBtnHandler: (() -> Unit)? get() = _negativeBtnHandler

        val type: AlertType get() = _type

        /**
         * Wraps this builder in a new Alert whose arguments carry it under EXTRA_BUILDER.
         */
        fun build() = newInstance(this)

        fun message(message: String) = apply {
            _message = message
        }

        fun negativeButton(title: String, handler: () -> Unit = {}) = apply {
            _negativeBtnText = title
            _negativeBtnHandler = handler
        }

        fun positiveButton(title: String, handler: () -> Unit = {}) = apply {
            _positiveBtnText = title
            _positiveBtnHandler = handler
        }

        fun title(title: String = "") = apply {
            _title = title
        }

        fun type(type: AlertType) = apply {
            _type = type
        }
    }

    companion object {
        private const val EXTRA_BUILDER = "bldr"
        private fun newInstance(builder: Builder) = Alert(builder).apply {
            this.arguments = bundleOf(EXTRA_BUILDER to builder)
        }

    }
}
