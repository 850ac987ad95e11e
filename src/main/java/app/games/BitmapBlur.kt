package app.games

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.roundToInt

/** Blurs a bitmap: a box blur, run twice each way, of about [radius] pixels on a copy. */
class BitmapBlur {

    fun blur(source: Bitmap, radius: Float): Bitmap {
        val w = source.width
        val h = source.height
        // Radii under 0.5 would round to 0 and leave the bitmap unchanged, so at least 1 pixel is
        // used.
        val r = max(1, radius.roundToInt())
        val pixels = IntArray(w * h)
        source.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        // Each round runs along rows into tmp, then down columns back into pixels, so pixels holds
        // the result. Two rounds of box blur come closer to a Gaussian.
        repeat(2) {
            boxPass(pixels, tmp, w, h, r, 1, w)
            boxPass(tmp, pixels, h, w, r, w, 1)
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Averages each line of [len] pixels (step [step]); lines are [lineStep] apart. */
    private fun boxPass(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0
                // The window is clipped at the edges. With r = 2, pixel 0 averages pixels 0 to 2,
                // so n = 3.
                val from = max(0, i - r)
                val to = minOf(len - 1, i + r)
                for (j in from..to) {
                    val c = src[base + j * step]
                    // ushr keeps alpha unsigned; shr would make it negative for alpha above 127.
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                }
                val n = to - from + 1
                // Integer division rounds each channel down.
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
