/*
 * Holds one article entry as an immutable Serializable data class; @Keep stops code shrinking from
 * removing or renaming it or its fields.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep data class Article(
   val affiliate: String,
   val ctr: Double,
   val description: String,
   val headline: String,
   val icon: String,
   val image: String,
   val image_scaled: String,
   val link: String,
   val pubDate: String,
   val rpm: Double,
   val slot: Int,
   val sorter: Double,
   val tags: List<Any>,
   val target: String,
   val uid: Int
):Serializable
