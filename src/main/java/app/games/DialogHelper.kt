package app.games

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Confirmation dialogs: OK runs the listener, Cancel just closes. The caller shows the dialog.
 */
object DialogHelper {

    /**
     * Both buttons dismiss the dialog; with the null listener, Cancel does nothing more. The
     * dialog is only created, and the caller must show() it.
     */
    @JvmStatic
    fun createConfirmDialog(
        context: Context,
        title: String,
        message: String,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
