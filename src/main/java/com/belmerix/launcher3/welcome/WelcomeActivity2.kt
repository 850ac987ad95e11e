/*
 * Runs the first welcome screen, and subclasses supply its exit animation through
 * createAnimatorSet. onCreate jumps straight to ExtendedWelcomeActivity once the set-as-default
 * prompt has been logged. Otherwise it records start analytics and builds a HomeButtonMonitor,
 * which onStart starts and onStop stops. A home press while the app is not the default launcher
 * starts DefaultLauncherService through welcomeFlow, and onResume and onStop stop that flow again.
 * onStartClicked picks one of three exits and runs it when the animation ends, and onPostCreate
 * ends the task when the signing certificate digest differs from a fixed value.
 */
package com.belmerix.launcher3.welcome

import android.animation.Animator
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.games.AppLogger
import app.games.Analytics
import app.games.HomeAppSetter
import app.games.HomeButtonMonitor
import common.LinkClickHelper
import com.belmerix.launcher3.settings.Settings
import common.ScreenHelper
import common.WelcomeFlow
import app.HomeButtonListener
import com.android.launcher3.Utilities
import com.android.launcher3.util.PackageUtils
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.custom.CustomContentProxyActivity
import com.belmerix.launcher3.dialogs.WebViewDialogActivity
import com.belmerix.launcher3.util.DefaultLauncherHelper
import com.belmerix.launcher3.util.DefaultLauncherService
import com.belmerix.launcher3.util.DefaultLauncherUtils
import com.belmerix.launcher3.util.FirebaseBaseActivity
import java.security.MessageDigest

abstract class WelcomeActivity2 : FirebaseBaseActivity(), HomeButtonListener, LinkClickHelper.Callbacks {

    /**
     * Registered in onStart and unregistered in onStop, so it only reacts while the activity is
     * started. The false argument limits it to fragments of this activity's own manager, not
     * nested child fragments. Each time such a DialogFragment stops, ScreenHelper.lock is applied
     * again.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)
            if (f is DialogFragment) {
                ScreenHelper.lock(this@WelcomeActivity2)
            }
        }
    }

    /**
     * Shared by onHomePressed, which starts a service through it, and by onResume and onStop,
     * which stop it whenever isActive is true.
     */
    private val welcomeFlow: WelcomeFlow = WelcomeFlow("welcome")

    /**
     * Tries a system chooser for ACTION_VIEW first. Any exception thrown inside runCatching falls
     * back to WebViewDialogActivity with the same url. The leave_app event is logged only after
     * startActivity returns, so a failed launch logs nothing.
     */
    override fun onLinkClicked(url: String) {
        AppLogger.instance.log("onLinkClicked: url = [$url]")
        val uri = Uri.parse(url)
        val result: Result<Unit> = runCatching {
            val intent = Intent.createChooser(
                Intent(Intent.ACTION_VIEW, uri),
                getString(com.belmerix.common_library.R.string.open_with)
            )
            startActivity(intent)
            Analytics.logEvent(this, "leave_app", mapOf("reason" to "view_tos"))
        }
        if (result.isFailure) {
            WebViewDialogActivity.launchUrl(this, url)
        }
    }

    /**
     * Stays null when onCreate finishes early, which is why onStart and onStop reach it with
     * null-checked calls.
     */
    private var startupHelper: HomeButtonMonitor? = null

    /**
     * Invoked through the HomeButtonListener role this activity passes to HomeButtonMonitor. Once
     * the app is already the default launcher, it just closes the activity.
     */
    override fun onHomePressed() {
        AppLogger.instance.log("onHomePressed: ")
        Analytics.logEvent(
            this,
            "home_button_pressed",
            mapOf("screen" to "0")
        )
        if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
            welcomeFlow.startService(this, Intent(this, DefaultLauncherService::class.java))
        } else {
            finish()
        }
    }

    /**
     * A fresh set is built for each onStartClicked branch, and all navigation happens inside its
     * onAnimationEnd callback.
     */
    abstract fun createAnimatorSet(): AnimatorSet

    /**
     * The default false makes back presses do nothing; a subclass returns true to let the normal
     * back behaviour run.
     */
    protected open fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * super is called only when shouldHandleBack allows it, hence the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (shouldHandleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate, and reapplied on every resume after the first.
        ScreenHelper.lock(this)
        super.onCreate(savedInstanceState)
        // The return skips the analytics and monitor setup below, leaving startupHelper null.
        if (HubLauncher.hasLoggedConversionEvent(this, "launcher.has_prompted_set_as_default")) {
            ExtendedWelcomeActivity.start(this)
            finish()
            return
        }
        // Uses the user id from Settings as the event value.
        Analytics.logEventWithValue(
            this,
            Settings.getInstance(this).userId(),
            "begin_checkout"
        )
        Analytics.trackEvent(this, "welcome_start")
        Analytics.trackEvent(this, "welcome_pg1")
        startupHelper = HomeButtonMonitor(this, this)
    }

    /**
     * The first onResume comes straight after onCreate, which already applied lock, so only later
     * resumes reapply it.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        AppLogger.instance.log("onResume: ")
        if (!firstResume) {
            ScreenHelper.lock(this)
        }
        firstResume = false

        // Coming back to the activity stops any flow that onHomePressed started.
        if (welcomeFlow.isActive) {
            welcomeFlow.stop(this)
        }
    }

    override fun onStart() {
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        super.onStart()
        AppLogger.instance.log("onStart: ")
        startupHelper?.start()
    }

    /**
     * The View parameter is ignored. The try covers only building and starting the stand-alone
     * animation; anything thrown later in its onAnimationEnd falls outside it.
     */
    fun onStartClicked(unused: View?) {
        AppLogger.instance.log("onStartClicked: ")
        Analytics.trackEvent(this, "terms_accepted")
        // If setup for this branch throws, launcher components are disabled again and control
        // falls through to the two branches below.
        if (Utilities.IS_CN_MANUFACTURER) {
            try {
                Analytics.setUserProperty(this, "app_mode_initial", "stand_alone")
                val as2 = this.createAnimatorSet()
                as2.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        DefaultLauncherUtils.setLauncherComponentsEnabled(
                            this@WelcomeActivity2,
                            true
                        )
                        HomeAppSetter.refreshNotification(this@WelcomeActivity2)
                        CustomContentProxyActivity.start(this@WelcomeActivity2)
                        DefaultLauncherHelper.requestDefault(this@WelcomeActivity2)
                        // finishAndRemoveTask removes the whole task, not just this activity.
                        this@WelcomeActivity2.finishAndRemoveTask()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                as2.start()
                // Keeps the branches below from also running once the stand-alone animation has
                // started.
                return
            } catch (ex: Exception) {
                AppLogger.instance.log("onStartClicked: error enabling stand alone, %s", ex.message)
                try {
                    // Reverts the component change in case it was applied before the failure;
                    // errors here are swallowed.
                    DefaultLauncherUtils.setLauncherComponentsEnabled(this, false)
                } catch (_: Exception) {
                }

            }

        }
        // For example, stand-alone allowed and no pitch logged yet leads to the pitch screen; if
        // either condition fails, the launcher branch runs instead.
        if (LauncherServerValues.isStandAloneAllowed(this) && !HubLauncher.hasLoggedConversionEvent(this, "launcher.has_pitched_launcher_app")) {
            AppLogger.instance.log("finishFast: pitch launcher app")
            val as2 = this.createAnimatorSet()
            as2.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    WelcomePitchLauncherActivity.start(this@WelcomeActivity2)
                    this@WelcomeActivity2.finish()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            as2.start()
        } else {
            // Only this branch and the stand-alone one set app_mode_initial; the pitch branch sets
            // none.
            Analytics.setUserProperty(this, "app_mode_initial", "launcher")
            val as2 = this.createAnimatorSet()
            as2.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    ExtendedWelcomeActivity.start(this@WelcomeActivity2)
                    this@WelcomeActivity2.finish()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            as2.start()
        }
    }

    override fun onStop() {
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onStop()
        AppLogger.instance.log("onStop: ")
        // Leaving the screen also stops any active flow, matching onResume.
        if (welcomeFlow.isActive) {
            welcomeFlow.stop(this)
        }
        startupHelper?.stop()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Compare the signing certificate hash with the expected one
        try {
            // "SHA" is the standard Java alias for SHA-1.
            val hash = MessageDigest.getInstance("SHA")
            // Only the first signature returned is hashed. Any exception in the check, including
            // an empty signature array, is ignored and the activity carries on.
            hash.update(PackageUtils.getPackageSignatures(this, packageName)[0].toByteArray())
            val expected = "0zekHp0GrKsDvRPV44l28jCp1pU="
            // Flag 0 is Base64.DEFAULT, which appends a line break; trim removes it and any other
            // characters at or below space before the comparison.
            val str = Base64.encodeToString(hash.digest(), 0).trim { it <= ' ' }
            if (expected != str) {
                finishAndRemoveTask()
                Analytics.logEvent(this, "unofficial_software", mapOf(
                    "reason" to "signature_mismatch",
                    "package_name" to packageName
                ))
            }
        } catch (ignored: Exception) {
        }

    }
}
