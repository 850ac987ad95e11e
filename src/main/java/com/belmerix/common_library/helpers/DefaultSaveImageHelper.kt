/*
 * Saves bitmaps as PNG images in shared storage and returns their content Uri, draws a view into a
 * bitmap, and shares an image by Uri. saveBitmap runs on the IO dispatcher and takes one of two
 * paths by API level; its Uri is what shareImage expects.
 */
package com.belmerix.common_library.helpers

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves share images as PNGs in the device's shared pictures through MediaStore (from Android Q
 * in the given relative folder; before Q as a file in that public folder, entered in MediaStore),
 * and shares them by their MediaStore Uri.
 */
class DefaultSaveImageHelper @Inject constructor(
    @ApplicationContext private val context: Context
) : SaveImageHelper {

    override suspend fun saveBitmap(bitmap: Bitmap, fileName: String, relativePath: String): Uri? =
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            // Example: fileName verse is stored as verse.png.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "$fileName.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
                // Pending until written, so other apps do not see the image half-written; the
                // update below clears it.
                values.put(MediaStore.Images.Media.IS_PENDING, 1)
                // A failed insert returns null and writes nothing.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return@withContext null
                // If no stream opens, nothing is written, but the pending flag is still cleared
                // and the Uri returned.
                resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
                uri
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStorageDirectory(), relativePath).apply { mkdirs() }
                val file = File(dir, "$fileName.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                @Suppress("DEPRECATION")
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                // Registers the written file by its path; the insert's result, possibly null, is
                // returned.
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        }

    override fun convertViewToBitmap(view: View): Bitmap {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    override fun shareImage(activity: FragmentActivity, message: String, uri: Uri?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_TEXT, message)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
