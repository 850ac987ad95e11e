/*
 * Drives the share screens by swapping fragments in one container of the given activity. The
 * ShareFragment is the root and is never added to the back stack, while the crop screen is pushed
 * onto it, so a non-zero back stack count means the crop screen is showing. Back presses go
 * through the ShareFragment when it is attached, and otherwise go straight to popping or
 * finishing.
 */
package com.belmerix.common_library.share.coordinator

import androidx.appcompat.app.AppCompatActivity
import com.belmerix.common_library.R
import com.belmerix.common_library.share.fragments.CropImageFragment
import com.belmerix.common_library.share.fragments.ShareFragment

class DefaultShareCoordinator(private val activity: AppCompatActivity): ShareCoordinator {
    override fun showInitialScreen() {
        val fragment = ShareFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.share_container, fragment, ShareFragment::class.java.simpleName)
            .commitAllowingStateLoss()
        activity.supportActionBar?.hide()
    }
    private fun handleLastFragmentPop() {
        if (activity.supportFragmentManager.backStackEntryCount > 0) {
            popToHome()
        } else {
            activity.finish()
        }
    }
    override fun onBackPressed() {
        // Looks the fragment up by the same tag used in showInitialScreen.
        val fragment = activity.supportFragmentManager.findFragmentByTag(ShareFragment::class.java.simpleName)
        if (fragment is ShareFragment && fragment.isAdded) fragment.onBackPressed {
            handleLastFragmentPop()
        }
        else handleLastFragmentPop()
    }

    override fun popToHome() {
        activity.supportActionBar?.hide()
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportFragmentManager.popBackStack()
    }

    override fun showCropImage() {
        val fragment = CropImageFragment.newInstance()
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.share_container,
            fragment,
            CropImageFragment::class.java.simpleName
        )

        transaction.addToBackStack(null)
        transaction.commitAllowingStateLoss()
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.show()
    }
}
