package com.belmerix.utilities.reporting

/**
 * The user properties as they stood when the first impression was reported; FirebaseRequests
 * keeps it as JSON under "launcher.impression_info".
 */
data class ImpressionInfo(val properties: Map<String, String>)
