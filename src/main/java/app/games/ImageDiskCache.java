/*
 * Points DiskCacheFactory at the app cache directory, by default the subfolder
 * image_manager_disk_cache capped at 262144000 bytes, which is 250 MiB.
 */
package app.games;

import android.content.Context;

import java.io.File;

public final class ImageDiskCache extends DiskCacheFactory {

  public ImageDiskCache(Context context) {
    this(context, "image_manager_disk_cache", 262144000L);
  }

  public ImageDiskCache(final Context context, final String diskCacheName, long diskCacheSize) {
    super(
        new CacheDirectoryProvider() {
          @Override
          public File getCacheDirectory() {
            // Runs only when build is called, so the directory is resolved then. A null
            // diskCacheName uses the cache directory itself.
            File cacheDirectory = context.getCacheDir();
            if (cacheDirectory == null) {
              return null;
            }
            if (diskCacheName != null) {
              return new File(cacheDirectory, diskCacheName);
            }
            return cacheDirectory;
          }
        },
        diskCacheSize);
  }
}
