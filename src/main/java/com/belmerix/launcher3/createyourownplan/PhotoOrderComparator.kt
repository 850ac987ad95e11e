/*
 * Sorts photos with landscape or square ones first, because compareValues ranks false ahead of
 * true.
 */
package com.belmerix.launcher3.createyourownplan

import com.belmerix.api.pexels.model.Photo

class PhotoOrderComparator: Comparator<Photo> {

    override fun compare(o1: Photo, o2: Photo): Int {
        val tall1 = o1.height > o1.width
        val tall2 = o2.height > o2.width
        return compareValues(tall1, tall2)
    }
}
