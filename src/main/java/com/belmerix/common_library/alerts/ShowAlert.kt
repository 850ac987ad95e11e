package com.belmerix.common_library.alerts

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows [dialog] in [fragmentManager] unless its state is already saved (then showing would throw). */
fun show(dialog: DialogFragment, fragmentManager: FragmentManager) {
    if (!fragmentManager.isStateSaved) {
        // The dialog's simple class name is its tag, so all dialogs of one class share a tag.
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
    }
}
