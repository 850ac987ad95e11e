/*
 * Builds one Retrofit instance when the file is first loaded, pairing an OkHttp client that has
 * fixed timeouts and a logging interceptor set to log nothing with a kotlinx JSON converter;
 * getRetrofit returns that same instance.
 */
package com.garvolor.casts.mediaplayer.network

import app.games.BaseUrls
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

private val mediaType = "application/json".toMediaType()

/**
 * Skips unknown keys, accepts loosely formed JSON, and uses property defaults in place of nulls or
 * unknown enum values.
 */
private val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}

private var client: OkHttpClient =
    OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(20L, TimeUnit.SECONDS)
        .addInterceptor(HttpLoggingInterceptor().apply { this.setLevel(HttpLoggingInterceptor.Level.NONE) })
        .build()

private val retrofit: Retrofit = Retrofit.Builder()
    .baseUrl(BaseUrls.resolve("https://api.media-service.example/v1/"))
    .client(client)
    .addConverterFactory(json.asConverterFactory(mediaType))
    .build()

fun getRetrofit() = retrofit
