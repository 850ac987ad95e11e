package com.belmerix.common_library.helpers

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity

/** Draws a view into a bitmap, saves bitmaps to the shared pictures and shares them. */
interface SaveImageHelper {
    /** Saves [bitmap] as [fileName] under [relativePath] (e.g. `Pictures/App/`); the saved image's Uri, or null. */
    suspend fun saveBitmap(bitmap: Bitmap, fileName: String, relativePath: String): Uri?

    fun convertViewToBitmap(view: View): Bitmap

    /** Opens the share chooser for the image at [uri] with [message] as its text. */
    fun shareImage(activity: FragmentActivity, message: String, uri: Uri?)
}
