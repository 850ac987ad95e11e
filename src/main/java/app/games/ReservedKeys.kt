package app.games

/**
 * User-property names FirebaseRequests keeps for itself. [restrictedKeys] are the names Firebase
 * Analytics reserves plus the ones FirebaseRequests sets on its own; callers may not persist
 * them. [removedKeys] are properties no longer reported: they are cleared at start (a copy
 * persisted by an earlier version would be replayed otherwise). None are retired yet.
 */
object ReservedKeys {

    /**
     * Set lookup is exact and case-sensitive: "UserClass" does not match "userclass".
     */
    private val restricted = setOf(
        "first_open_time", "first_visit_time", "first_open_after_install", "last_deep_link_referrer",
        "user_id", "advertising_id", "UserClass", "install_version", "installer_package_name"
    )

    @JvmStatic
    fun restrictedKeys(): Collection<String> = restricted

    @JvmStatic
    fun removedKeys(): Collection<String> = emptySet()
}
