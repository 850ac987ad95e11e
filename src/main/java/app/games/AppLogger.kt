package app.games

import timber.log.Timber

/**
 * The app's logger, over Timber. Callers reach it under several names: the level methods
 * (d/debug/log, i/info, w/warn/warning, e/error/logError) and the `instance`, `logger` and
 * `LoggerInstance` forms are all this one object. Nothing is printed until a tree is added
 * (LoggingInitializer adds [DebugTree] in debug builds).
 */
object AppLogger {

    val instance: AppLogger get() = this
    val logger: AppLogger get() = this
    val LoggerInstance: AppLogger get() = this

    /**
     * A subclass, so callers plant it without naming Timber. Like Timber.DebugTree, it tags each
     * message with the calling class's name.
     */
    class DebugTree : Timber.DebugTree()

    /**
     * Every planted tree receives each message sent through any of the methods below.
     */
    fun addTree(tree: Timber.Tree) = Timber.plant(tree)

    /**
     * With args, message is a String.format pattern. Without them it is logged as written.
     */
    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    /**
     * Logs the stack trace alone, with no message.
     */
    @JvmStatic fun d(t: Throwable) = Timber.d(t)
    @JvmStatic fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warning(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    /**
     * t may be null, and then only the message is logged.
     */
    @JvmStatic fun e(t: Throwable?, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun e(t: Throwable) = Timber.e(t)
    @JvmStatic fun error(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
    @JvmStatic fun logError(message: String, vararg args: Any?) = Timber.e(message, *args)

    /** Exceptions that are caught and reported rather than thrown. */
    @JvmStatic fun exception(t: Throwable) = Timber.e(t)
    /**
     * Like exception, the throwable goes to the error level of every planted tree and is never
     * rethrown.
     */
    @JvmStatic fun report(t: Throwable) = Timber.e(t)
    @JvmStatic fun reportWithMessage(t: Throwable, message: String) = Timber.e(t, message)
}
