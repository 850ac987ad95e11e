/*
 * Holds one post's details, including nested Entity and MetaData values, as a Serializable data
 * class kept from shrinking.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep data class Content(
   val description: String,
   val entities: List<Entity>,
   val featuredImage: String,
   val id: Int,
   val metaData: MetaData,
   val name: String,
   val permalink: String,
   val postUrl: String,
   val publishDate: String,
   val termId: String,
   val title: String
):Serializable
