/*
 * Fetches a photo's original image over HTTP and stores it as a PNG in the shared
 * Pictures/Wallpapers folder, returning a content Uri for it. download first looks up MediaStore
 * by the display name built from photoId, so a photo already saved is returned without fetching
 * again. Otherwise it writes through a MediaStore insert on Android Q and later, or through a
 * direct file write on older releases. Both write paths throw RuntimeException when the source URL
 * is missing or the request does not succeed.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider

import com.android.launcher3.Utilities
import com.belmerix.api.pexels.model.Photo

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class CollectionWallpapersRepository(@ApplicationContext private val context: Context) {

    /**
     * FileProvider authority, used only by the pre-Q path; it must match a provider declared for
     * the app.
     */
    private val authority = context.packageName + ".provider"
    private val httpClient = OkHttpClient()
    /**
     * The lookup in download and the insert in downloadQ both use this same Uri.
     */
    private val contentUri =
        if (Utilities.ATLEAST_Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    suspend fun download(photo: Photo): Uri {
        return withContext(Dispatchers.IO) {
            // Reuse an image already saved under the same display name
            val cursor = context.contentResolver.query(contentUri, arrayOf(MediaStore.Images.Media._ID), MediaStore.Images.Media.DISPLAY_NAME+" = ?", arrayOf("${photo.photoId}.png"), null)
            // use closes the cursor even on the early return; a null cursor falls through to
            // downloading.
            cursor?.use { c ->
                if (c.count > 0 && c.moveToFirst()) {
                    // A matching row id such as 42 becomes the images Uri with /42 appended.
                    return@withContext ContentUris.withAppendedId(contentUri, c.getLong(0))
                }
            }

            return@withContext if (Utilities.ATLEAST_Q) downloadQ(photo) else downloadLegacy(photo)
        }
    }

    private suspend fun downloadLegacy(photo: Photo): Uri = withContext(Dispatchers.IO) {
        // A null src or original URL yields a null response and so the exception below.
        val response = photo.src?.original?.let { fetchResponse(it) }
        if (response == null || !response.isSuccessful) throw RuntimeException("wallpaper request failed")

        val root = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers")
        // The result of mkdirs is ignored; if the folder is missing, sink() below throws.
        root.mkdirs()

        val outFile = File(root, "${photo.photoId}.png")
        val sink: BufferedSink = outFile.sink().buffer()
        // A null body leaves an empty file that is still scanned and returned.
        response.body?.source()?.also(sink::writeAll)
        sink.close()

        // The scan registers the file with MediaStore so the display-name lookup in download can
        // find it later; with a null callback, the Uri is returned without waiting for the scan.
        MediaScannerConnection.scanFile(context, arrayOf(outFile.absolutePath), arrayOf("image/png"), null)
        return@withContext FileProvider.getUriForFile(context, authority, outFile)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private suspend fun downloadQ(photo: Photo): Uri = withContext(Dispatchers.IO) {
        val response = photo.src?.original?.let { fetchResponse(it) }
        if (response == null || !response.isSuccessful) throw RuntimeException("wallpaper request failed")

        val contentDetails = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "${photo.photoId}.png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Wallpapers")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")

            // Hide the entry until the image data has been written
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val contentResolver = context.contentResolver
        val out = contentResolver.insert(contentUri, contentDetails) ?: throw RuntimeException("media store insert failed")

        // If openOutputStream returns null, the write is skipped, but the entry is still un-pended
        // and returned.
        contentResolver.openOutputStream(out)?.use {
            val sink: BufferedSink = it.sink().buffer()
            response.body?.source()?.also(sink::writeAll)
            sink.close()
        }
        // After clearing, the values hold only IS_PENDING = 0, so the update changes just that
        // column.
        contentDetails.clear()
        contentDetails.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(out, contentDetails, null, null)
        return@withContext out
    }

    private fun fetchResponse(url: String): Response {
        val request = Request.Builder()
            .url(Uri.parse(url).buildUpon().toString())
            .build()
        // execute blocks the calling thread, which is why both callers run on Dispatchers.IO.
        return httpClient.newCall(request).execute()
    }

}
