/*
 * Pairs one Content with its resultId and validFor value; Serializable and kept from shrinking.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep data class DevotionalResponse(
   val content: Content,
   val resultId: String,
   val validFor: Int
):Serializable
