/*
 * Serializable data holder for a content string, an untyped list payload and a type string.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Entity(
    val content: String,
    val listContent: Any,
    val type: String
) : Serializable
