package app.games

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * The offers' icons, one PNG a package in the app's files ("cpa_icons/<appId>"): the sync puts
 * them, the app drawer's offer row reads them as bitmaps.
 */
class CpaIconCache(context: Context) {

    private val dir = File(context.applicationContext.filesDir, "cpa_icons")

    /**
     * The package name is the file name, one file per package.
     */
    private fun fileFor(appId: String) = File(dir, appId)

    fun contains(appId: String): Boolean = fileFor(appId).exists()

    /** Copies the downloaded icon in; false when it could not be stored. */
    fun put(appId: String, icon: IconFileWrapper): Boolean = runCatching {
        // The folder is gone after clearIcons; mkdirs recreates it.
        dir.mkdirs()
        // Replaces any older icon of the same package.
        icon.file.copyTo(fileFor(appId), overwrite = true)
        true
    }.getOrDefault(false)

    /**
     * Null when there is no icon or the file does not decode.
     */
    fun getBitmap(appId: String): Bitmap? =
        fileFor(appId).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) }

    fun removeIcons(packages: List<String>) {
        // Missing files are skipped; delete just returns false.
        packages.forEach { fileFor(it).delete() }
    }

    fun clearIcons() {
        dir.deleteRecursively()
    }
}
