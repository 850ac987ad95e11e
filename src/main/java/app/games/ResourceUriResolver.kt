/*
 * Turns numeric drawable resource IDs into android.resource URIs built from the package name and
 * the ID. It accepts only IDs that the app's resources can resolve.
 */
package app.games

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes

class ResourceUriResolver(private val context: Context) : Converter {
    fun getResourceUri(@DrawableRes resId: Int): Uri {
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
    }

    override fun handles(value: Any): Boolean {
        // A value that is not a Number makes the cast throw. An unknown ID returns false.
        return resourceExists((value as Number).toInt())
    }

    override fun map(value: Any): Any {
        return getResourceUri((value as Number).toInt())
    }

    fun resourceExists(@DrawableRes resId: Int): Boolean {
        return try {
            context.resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
