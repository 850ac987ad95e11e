/*
 * Parses a string into a Uri with androidx toUri, which calls Uri.parse.
 */
package app.games

import android.net.Uri

import androidx.core.net.toUri

class StringToUriConverter : Converter<String, Uri> {

  override fun convert(data: String): Uri {
    return data.toUri()
  }
}
