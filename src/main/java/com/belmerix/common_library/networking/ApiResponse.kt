/*
 * Sealed result of a network call: a parsed body, a failure code, or a caught exception.
 */
package com.belmerix.common_library.networking

sealed class ApiResponse<T> {
    class Success<T>(val data: T) : ApiResponse<T>()
    class Failure<T>(val code: Int) : ApiResponse<T>()
    class Exception<T>(val exception: kotlin.Exception) : ApiResponse<T>()
}
