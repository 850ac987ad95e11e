package shared

/** The discover screen's genre chips; a [GenreSelection] is one chip, [GenreSelection.selected] the shown genre. */
class GenreSelectionAdapter {
    data class GenreSelection(val name: String, val selected: Boolean) {
        /**
         * Just the name; the selected flag does not affect it.
         */
        val value: String get() = name
    }
}
