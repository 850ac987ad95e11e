package app.games

/** A one-shot value sent through LiveData: [content] gives it on the first read and null after. */
open class Event<out T>(private val value: T) {
    private var handled = false

    /**
     * Reading marks the event handled, so a second observer or a replay to a new observer gets
     * null.
     */
    val content: T?
        get() {
            if (handled) return null
            handled = true
            return value
        }

    /** The value, whether or not it was handled. */
    fun peekContent(): T = value

    fun consume(): T? = content
}
