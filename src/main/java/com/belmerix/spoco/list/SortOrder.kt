package com.belmerix.spoco.list

/** Order of an article list (ArticlesListFragment): newest first. */
enum class SortOrder { NEW }
