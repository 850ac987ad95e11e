package app

/** Told by [app.games.HomeButtonMonitor] when the user presses Home. */
fun interface HomeButtonListener {
    /**
     * Takes no arguments, so the listener learns only that Home was pressed.
     */
    fun onHomePressed()
}
