package shared

/** A screen that can cover itself with an overlay while a system dialog is up. */
interface OverlayHost {
    /**
     * Covers the screen; pair each call with hideOverlay once the system dialog is gone.
     */
    fun showOverlay()
    fun hideOverlay()
}
