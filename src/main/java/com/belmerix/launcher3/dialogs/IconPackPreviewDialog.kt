/*
 * Shows a dialog for the package named in the fragment arguments: its label and icon, read from
 * PackageManager through PackageUtils, with the package name as the message. newInstance puts the
 * name into the arguments bundle, so it survives re-creation of the fragment, and onCreateDialog
 * reads it back.
 */
package com.belmerix.launcher3.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.launcher3.util.PackageUtils
import com.home.bible.verse.prayer.R

/**
 * An installed icon pack at a glance: its name and icon, with a button that opens the pack's own
 * app (where packs show their icons).
 */
class IconPackPreviewDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pm = requireContext().packageManager
        // A missing argument becomes an empty string rather than null.
        val pack = requireArguments().getString(KEY_PACKAGE).orEmpty()
        // The open button is added only when the package has a launch intent. Without one, the
        // dialog offers only cancel.
        val launch = PackageUtils.getLaunchIntentForPackage(pm, pack)
        return AlertDialog.Builder(requireContext())
            .setTitle(PackageUtils.getApplicationLabel(pm, pack))
            .setIcon(PackageUtils.getApplicationIcon(pm, pack))
            .setMessage(pack)
            .apply { if (launch != null) setPositiveButton(R.string.icon_pack_open) { _, _ -> startActivity(launch) } }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val KEY_PACKAGE = "package"

        @JvmStatic
        fun newInstance(packageName: String) = IconPackPreviewDialog().apply {
            arguments = Bundle().apply { putString(KEY_PACKAGE, packageName) }
        }
    }
}
