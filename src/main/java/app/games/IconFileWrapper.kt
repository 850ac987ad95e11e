package app.games

import java.io.File

/** A downloaded icon file handed to [CpaIconCache.put]. */
class IconFileWrapper private constructor(val file: File) {
    companion object {
        /**
         * This is the only way to build one, because the constructor is private.
         */
        @JvmStatic
        fun wrap(file: File): IconFileWrapper = IconFileWrapper(file)
    }
}
