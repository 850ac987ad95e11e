/*
 * Routes taps on URL spans in a TextView to a LinkClickHelper.Callbacks, instead of letting
 * LinkMovementMethod act on them. Every other touch, and any lift that lands on no link, is left
 * to the superclass.
 */
package shared

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import common.LinkClickHelper

/**
 * Movement method for the terms text: a tap on a link goes to [callbacks] with the link's URL
 * instead of opening it directly.
 */
class TermsMovementMethod(private val callbacks: LinkClickHelper.Callbacks) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Only the finger lift counts as a click, so down and move events keep the superclass
        // behaviour.
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        // Converts the touch into layout coordinates: with x at 50, left padding 10 and no scroll,
        // the layout sees 40.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            ?: return super.onTouchEvent(widget, buffer, event)
        // Clears any selection the down event left on the link before the URL is handed on.
        Selection.removeSelection(buffer)
        callbacks.onLinkClicked(link.url)
        // Returning true consumes the lift, so the superclass never opens the link itself.
        return true
    }
}
