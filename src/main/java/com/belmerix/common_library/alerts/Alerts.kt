/*
 * Factory shortcuts that configure an Alert.Builder and return the built Alert fragment. basic and
 * listOfOptions set the title, message and type, and they add a button only when its text is
 * non-empty.
 */
package com.belmerix.common_library.alerts

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter

object Alerts {
    fun basic(title: String,
              message: String,
              negativeBtnText: String? = null,
              positiveBtnText: String? = null,
              negativeBtnHandler: () -> Unit = {},
              positiveBtnHandler: () -> Unit = {}) = Alert.Builder()
        .title(title)
        .message(message)
        .type(AlertType.Basic)
        .apply {
            // Null or empty text leaves the button unset, so onCreateDialog skips it too. For
            // example, negativeBtnText = "" gives no negative button even though a handler was
            // passed.
            if (negativeBtnText?.isNotEmpty() == true) {
                negativeButton(negativeBtnText, negativeBtnHandler)
            }
            if (positiveBtnText?.isNotEmpty() == true) {
                positiveButton(positiveBtnText, positiveBtnHandler)
            }
        }
        .build()

    fun listOfOptions(title: String,
                      message: String,
                      adapter: MultiTypeDataBoundAdapter,
                      negativeBtnText: String? = null,
                      positiveBtnText: String? = null
    ) = Alert.Builder()
        .title(title)
        .message(message)
        .type(AlertType.ListOfOptions(adapter))
        .apply {
            // These buttons get no-op handlers, so pressing either one only dismisses the dialog.
            if (negativeBtnText?.isNotEmpty() == true) {
                negativeButton(negativeBtnText) {}
            }
            if (positiveBtnText?.isNotEmpty() == true) {
                positiveButton(positiveBtnText) {}
            }
        }
        .build()

    /**
     * Keeps the builder's default Default type and adds a single Dismiss button.
     */
    fun photoAttribution(
        message: String
    ) = Alert.Builder()
        .title("Photo Attribution")
        .message(message)
        .negativeButton("Dismiss") {}
        .build()
}
