/*
 * Lazily builds one Retrofit client for the imported PodcastApi service interface, created on
 * first access.
 */
package com.garvolor.casts.mediaplayer.network

import app.games.PodcastApi as PodcastApiService

object PodcastApi {
    val retrofitService: PodcastApiService by lazy {
        getRetrofit().create(PodcastApiService::class.java) }
    }
