/*
 * Serializable data holder carrying a single erpm string, kept through code shrinking.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class MetaData(
    val erpm: String
) : Serializable
