package app.games

/**
 * What the home tab's cards ([HomeItemsAdapter]) ask their host (HomeFragment) to open or do.
 */
interface HomeListener {
    fun openAudioPlayer(audioTitle: String)
    fun openReadingPlan()
    /**
     * Both arguments are nullable, like the verse fields of HomeSettings.
     */
    fun shareVerse(title: String?, text: String?)
    fun openBibleReading()
    fun openCreatePlan()
    fun openBookmarks()
    fun refreshRandomVerse()
    fun openRandomVerse()
}
