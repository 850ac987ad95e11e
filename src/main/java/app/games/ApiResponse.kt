package app.games

import retrofit2.Response

/**
 * Result of a Retrofit call delivered through [LiveDataCallAdapterFactory]: a body, an empty
 * (204 or null-body) reply, or an error message. [NetworkBoundResource] consumes it.
 */
sealed class ApiResponse<T> {
    companion object {
        @JvmStatic
        fun <T> create(error: Throwable): ApiErrorResponse<T> =
            ApiErrorResponse(error.message ?: "unknown error")

        @JvmStatic
        fun <T> create(response: Response<T>): ApiResponse<T> {
            // string() reads the error body to its end, so it can be read only once. When it is
            // absent or empty, the HTTP status message is used instead.
            if (!response.isSuccessful) {
                val msg = response.errorBody()?.string()
                return ApiErrorResponse(if (msg.isNullOrEmpty()) response.message() else msg)
            }
            val body = response.body()
            // A null body counts as empty even on a 200, and a 204 is empty whatever was parsed.
            return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
        }
    }
}

/** A successful reply without a body. */
class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
