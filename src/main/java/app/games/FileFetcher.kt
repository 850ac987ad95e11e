/*
 * Supplies file contents to the image loader: key builds a cache key from the file path, and fetch
 * hands back a buffered stream of the raw bytes without decoding them.
 */
package app.games

import android.webkit.MimeTypeMap
import coil.decode.DataSource
import coil.size.Size
import okio.buffer
import okio.source
import java.io.File

/** A [Fetcher] that loads [File]s from disk. */
internal class FileFetcher(private val useLastModified: Boolean) : Fetcher<File> {

    override fun key(data: File): String {
        return buildString {
            append(data.path)
            // With useLastModified the key takes the form path:modifiedMillis, so rewriting the
            // file yields a new key and stale cached entries stop matching.
            if (useLastModified) {
                append(':')
                append(data.lastModified())
            }
        }
    }

    override suspend fun fetch(
        imageLoader: ImageLoader2,
        data: File,
        size: Size,
        scale: Scale,
    ): FetchResult {
        // The MIME type is guessed from the file extension alone; an unknown or missing extension
        // gives null.
        return SourceResult(
            source = data.source().buffer(),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension),
            dataSource = DataSource.DISK,
        )
    }
}
