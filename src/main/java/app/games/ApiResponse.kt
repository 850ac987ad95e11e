package app.games

import retrofit2.Response

/**
 * Result of one Retrofit call as delivered in a LiveData: a body, an empty answer (no body or
 * HTTP 204) or an error message.
 */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (!response.isSuccessful) {
                val message = response.errorBody()?.string()
                return ApiErrorResponse(if (message.isNullOrEmpty()) response.message() else message)
            }
            val body = response.body()
            return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
        }
    }
}

/** An answer without a body. */
class ApiEmptyResponse<T> : ApiResponse<T>()

/** A successful answer with its [body]. */
data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

/** A failed call or an HTTP error, with its [errorMessage]. */
data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
