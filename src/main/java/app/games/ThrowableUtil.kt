/*
 * Exposes the base class's throwable helpers as Java-callable static methods, each delegating
 * unchanged.
 */
package app.games

class ThrowableUtil : ThrowableUtilBase() {
    companion object {
        @JvmStatic
        fun suppress(dst: Throwable, src: Throwable) {
            ThrowableUtilBase.suppress(dst, src)
        }

        @JvmStatic
        fun stackTraceString(throwable: Throwable?): String {
            return ThrowableUtilBase.stackTraceString(throwable)
        }
    }
}
