/*
 * Shows IconPackSelectionDialog directly in a bare AppCompatActivity, with a listener that records
 * the chosen pack. The test polls every 20 ms for up to five seconds, idling the main looper each
 * time, until the empty message is visible. It then checks the message and presses OK. The
 * listener must receive an empty string.
 */
package com.belmerix.launcher3.dialogs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IconPackSelectionDialogTest {

    /** With no icon pack installed the dialog says so, and OK reports no pack (the system icons). */
    @Test
    fun noIconPacksInstalled() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var chosen: String? = null
        val dialog = IconPackSelectionDialog.newInstance()
        dialog.setSelectionListener { chosen = it }
        dialog.show(activity.supportFragmentManager, "icon_pack")
        // Idling runs the pending show transaction, so dialog.dialog exists on the next line.
        shadowOf(Looper.getMainLooper()).idle()

        val empty = dialog.dialog!!.findViewById<TextView>(android.R.id.text1)
        val end = System.currentTimeMillis() + 5000
        // The loop ends either when the message is visible or when five seconds pass. That is why
        // visibility is asserted again below.
        while (empty.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("No icon packs are installed.", empty.text.toString())
        assertEquals(View.VISIBLE, empty.visibility)

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the looper gives the listener a chance to run if the button click posts it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", chosen)
    }
}
