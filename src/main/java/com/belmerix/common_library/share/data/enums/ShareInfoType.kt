/*
 * Enumerates share-info kinds, each tied to a fixed integer code.
 */
package com.belmerix.common_library.share.data.enums

enum class ShareInfoType (val value: Int) {
    DEFAULT_REMOTE(1),
    FROM_REMOTE(2),
    FROM_LOCAL(3),
    RANDOM_INITIAL_IMAGE(4);

    companion object{
        /**
         * Throws NoSuchElementException when no constant has the given value.
         */
        fun fromValue(value: Int) = ShareInfoType.values().first {
            it.value == value
        }
    }

}
