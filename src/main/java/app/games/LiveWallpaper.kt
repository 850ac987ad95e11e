package app.games

import android.app.WallpaperInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.service.wallpaper.WallpaperService

/** An installed live wallpaper: its service's [info] and the preview it declares, if any. */
class LiveWallpaper(val info: WallpaperInfo, val thumbnail: Drawable?) {

    /**
     * Lists the installed live wallpaper services off the main thread; a service whose metadata
     * can't be read is left out. Callers take the list in onPostExecute.
     */
    @Suppress("DEPRECATION")
    open class LoadTask(context: Context) : AsyncTask<Void, Void, MutableList<LiveWallpaper>>() {
        /**
         * Keeps the application context, so the task holds no activity while it runs.
         */
        private val appContext = context.applicationContext

        override fun doInBackground(vararg params: Void?): MutableList<LiveWallpaper> {
            val pm = appContext.packageManager
            // GET_META_DATA is needed so WallpaperInfo can read each service's wallpaper metadata.
            val services = pm.queryIntentServices(Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
            // Sorted by label with plain String order, so uppercase sorts before lowercase.
            return services.mapNotNull { resolveInfo ->
                try {
                    // WallpaperInfo throws on missing or malformed metadata. Such services are
                    // logged and skipped.
                    val info = WallpaperInfo(appContext, resolveInfo)
                    LiveWallpaper(info, info.loadThumbnail(pm))
                } catch (e: Exception) {
                    AppLogger.w("LiveWallpaper: skipping %s, %s", resolveInfo.serviceInfo?.name, e.message)
                    null
                }
            }.sortedBy { it.info.loadLabel(pm).toString() }.toMutableList()
        }
    }
}
