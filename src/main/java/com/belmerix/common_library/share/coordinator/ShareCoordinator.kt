/*
 * Navigation actions for the share flow: start, go back, return home and open cropping.
 */
package com.belmerix.common_library.share.coordinator

interface ShareCoordinator {
    fun showInitialScreen()
    fun onBackPressed()
    fun popToHome()
    fun showCropImage()
}
