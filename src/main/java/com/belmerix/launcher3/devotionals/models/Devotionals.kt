/*
 * Holds a list of Article entries with startResult, endResult, totalResults, resultId and
 * validFor; Serializable and kept from shrinking.
 */
package com.belmerix.launcher3.devotionals.models

import androidx.annotation.Keep
import java.io.Serializable

@Keep data class Devotionals(
        val articles: List<Article>,
        val endResult: Int,
        val resultId: String,
        val startResult: Int,
        val totalResults: Int,
        val validFor: Int
):Serializable
