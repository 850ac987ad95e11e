/*
 * Unchecked wrapper that carries a message and cause into analytics exception reports.
 */
package com.belmerix.spoco.push

class MobileWebPushException(message: String?, cause: Throwable?) :
    RuntimeException(message, cause)
