/*
 * Sends the library's log callbacks to AppLogger with a "GDPR Dialog:" prefix, and passes the
 * throwable-carrying one to AppLogger.e.
 */
package com.belmerix.gdpr.lib

import com.michaelflisar.gdprdialog.aux

import app.games.AppLogger

class DialogLogListener internal constructor() : aux.prn {

  override fun debug(tag : String, info : String) {
    AppLogger.debug("GDPR Dialog: $tag $info")
  }

  override fun a(tag : String, msg : String, tr : Throwable) {
    AppLogger.e(tr, "GDPR Dialog: $tag $msg")
  }
}
