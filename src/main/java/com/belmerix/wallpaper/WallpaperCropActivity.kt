package com.belmerix.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.games.AppLogger
import com.home.bible.verse.prayer.R
import kotlin.math.min

/**
 * Crop and set: shows the image of the intent's data Uri as the home screen will frame it
 * (centre-cropped to the screen's shape); "set" applies that crop through [WallpaperManager]
 * and finishes with RESULT_OK. An image that can't be read finishes with RESULT_CANCELED.
 */
class WallpaperCropActivity : AppCompatActivity() {

    private var image: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Uri, a read that throws, or a stream that won't decode leaves image null.
        image = intent.data?.let { uri ->
            runCatching { contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }
                .onFailure { AppLogger.error("WallpaperCropActivity: can't read %s, %s", uri, it.message) }
                .getOrNull()
        }
        // The activity then finishes before any layout is set.
        val bitmap = image ?: run {
            Toast.makeText(this, R.string.image_load_fail, Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setContentView(R.layout.activity_wallpaper_crop)
        findViewById<ImageView>(R.id.crop_image).setImageBitmap(bitmap)
        findViewById<android.view.View>(R.id.set_wallpaper_button).setOnClickListener { applyWallpaper(bitmap) }
    }

    private fun applyWallpaper(bitmap: Bitmap) {
        val metrics = resources.displayMetrics
        // The crop uses the screen's pixel size in the current orientation.
        val crop = centreCrop(bitmap, metrics.widthPixels, metrics.heightPixels)
        try {
            WallpaperManager.getInstance(this).setBitmap(crop)
            setResult(Activity.RESULT_OK)
        } catch (e: Exception) {
            AppLogger.error("WallpaperCropActivity: setBitmap failed, %s", e.message)
            Toast.makeText(this, R.string.wallpaper_set_error, Toast.LENGTH_SHORT).show()
            setResult(Activity.RESULT_CANCELED)
        }
        // Finishes whether or not setting worked. The result code tells the caller which.
        finish()
    }

    companion object {
        /** The largest part of [bitmap] with the shape of a [width] x [height] screen, centred. */
        @JvmStatic
        fun centreCrop(bitmap: Bitmap, width: Int, height: Int): Bitmap {
            // A size of zero or less returns the bitmap uncropped.
            if (width <= 0 || height <= 0) return bitmap
            // For a 4000x3000 image on a 1080x1920 screen: scale = min(3.70, 1.5625) = 1.5625,
            // giving a 1687x3000 crop at x 1156, y 0.
            val scale = min(bitmap.width.toFloat() / width, bitmap.height.toFloat() / height)
            // coerceIn keeps the rounded size between 1 pixel and the bitmap's own size, so the
            // rectangle stays inside it.
            val w = (width * scale).toInt().coerceIn(1, bitmap.width)
            val h = (height * scale).toInt().coerceIn(1, bitmap.height)
            return Bitmap.createBitmap(bitmap, (bitmap.width - w) / 2, (bitmap.height - h) / 2, w, h)
        }
    }
}
