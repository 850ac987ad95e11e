package com.garvolor.casts.mediaplayer

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Process

/**
 * Which apps may browse PodcastService's catalog: this app, the system, and the packages named
 * (`<caller package="…"/>`) in the xml resource [allowedCallersRes].
 */
class PackageValidator(private val context: Context, allowedCallersRes: Int) {
    /**
     * Read once at construction; repeated names collapse in the set, and a caller tag without
     * package is skipped.
     */
    private val allowed: Set<String> = context.resources.getXml(allowedCallersRes).use { parser ->
        val names = mutableSetOf<String>()
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            if (parser.eventType == XmlResourceParser.START_TAG && parser.name == "caller") {
                parser.getAttributeValue(null, "package")?.let { names += it }
            }
        }
        names
    }

    /**
     * This app's uid and the system uid pass whatever package name they give.
     */
    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean =
        callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID ||
            callingPackage == context.packageName || callingPackage in allowed
}
