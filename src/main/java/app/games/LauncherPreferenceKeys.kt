package app.games

/**
 * Launcher settings whose change the settings screen must act on: [iconCacheKeys] change how
 * icons are drawn (the icon cache is cleared and the launcher restarted), [recreateKeys] change
 * how the workspace is drawn (the launcher is recreated).
 */
object LauncherPreferenceKeys {

    /**
     * These are exact preference key strings. Renaming a preference here stops the screen from
     * reacting to it.
     */
    private val iconCache = setOf("pref_icon_pack", "pref_reshape_legacy_icons")

    private val recreate = setOf("pref_desktopLabelColor", "pref_folderLabelColor", "pref_drawerLabelColor")

    /**
     * Returns the same read-only set on every call.
     */
    @JvmStatic
    fun iconCacheKeys(): Set<String> = iconCache

    @JvmStatic
    fun recreateKeys(): Set<String> = recreate
}
