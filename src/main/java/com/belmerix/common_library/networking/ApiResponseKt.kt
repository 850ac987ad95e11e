@file:JvmName("ApiResponseKt")

package com.belmerix.common_library.networking

import timber.log.Timber
import retrofit2.Response
import java.io.IOException

/**
 * Only IOException is caught; any other exception thrown by the call or body conversion propagates
 * to the caller.
 */
suspend fun <T> safeCall(function: suspend () -> Response<T>): ApiResponse<T> =
    try {
        val response = function()
        val body = response.body()
        if (response.isSuccessful) {
            if (body != null) {
                ApiResponse.Success(body)
            } else {
                // A 2xx reply with a null body is reported as Failure with MISSING_BODY rather
                // than Success.
                ApiResponse.Failure(MISSING_BODY)
            }
        } else {
            Timber.e("Api call failed with code ${response.code()}")
            ApiResponse.Failure(response.code())
        }
    } catch (e: IOException) {
        Timber.e(e)
        ApiResponse.Exception(e)
    }

/**
 * Sentinel code outside the HTTP status range, so it cannot collide with a real response code.
 */
const val MISSING_BODY = 999
