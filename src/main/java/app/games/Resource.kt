package app.games

import com.belmerix.launcher3.vo.Status

/**
 * A loaded value with its [Status] (loading, success, error) and an error message; what
 * [NetworkBoundResource] emits and the screens observe.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    /**
     * Only SUCCESS counts. An ERROR or LOADING resource can still carry data.
     */
    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        /**
         * Takes the message before the data, unlike the constructor's order.
         */
        @JvmStatic
        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
