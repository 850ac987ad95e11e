/*
 * Turns a SerializationFormat into a Retrofit converter factory for the given content type.
 */
package app.games

import okhttp3.MediaType
import retrofit2.Converter

fun SerializationFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return ContentTypeConverterFactory(contentType, FormatSerializer.FromFormat(this))
}
