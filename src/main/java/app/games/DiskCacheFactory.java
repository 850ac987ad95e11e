/*
 * Builds a size-limited disk cache on demand, getting its directory lazily from a provider and
 * creating the directory if needed.
 */
package app.games;

import java.io.File;

public class DiskCacheFactory implements DiskCache.CacheFactory {
  public interface CacheDirectoryProvider {
    public File getCacheDirectory();
  }

  private final long maxSize;
  private final CacheDirectoryProvider directoryProvider;

  public DiskCacheFactory(CacheDirectoryProvider directoryProvider, long diskCacheSize) {
    this.maxSize = diskCacheSize;
    this.directoryProvider = directoryProvider;
  }

  @Override
  public DiskCache build() {
    File cacheDir = directoryProvider.getCacheDirectory();
    if (cacheDir == null) {
      return null;
    }
    // mkdirs runs only when the directory is absent; if creation fails, build returns null, as it
    // does for a null directory.
    if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
      return DiskCacheBuilder.create(cacheDir, maxSize);
    }
    return null;
  }
}
