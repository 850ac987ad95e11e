/*
 * Connects a consent dialog from the gdprdialog library to the lifecycle of a host
 * AppCompatActivity. Construction makes it observe the activity's lifecycle and registers fragment
 * callbacks that hand the inner ProxyActivity to every GDPRDialog fragment. On each resume the
 * host allowed, requestConsent passes the proxy and the lazily built setup to gdprInstance. The
 * proxy's callbacks write the IABTCF_gdprApplies preference, notify ConsentUpdater, show the
 * dialog and forward to the host. On destroy the proxy is finished and set to null, so later
 * requests and fragments receive none.
 */
package com.belmerix.gdpr.lib

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager

import com.michaelflisar.gdprdialog.GDPRConsent
import com.michaelflisar.gdprdialog.GDPRDialog
import com.michaelflisar.gdprdialog.GDPRLocation
import com.michaelflisar.gdprdialog.GDPRLocationCheck
import com.michaelflisar.gdprdialog.GDPRSetup
import com.michaelflisar.gdprdialog.aux

import app.games.AppLogger
import app.games.ConsentDefinitions
import app.games.ConsentDialogHost
import app.games.ConsentManager
import app.games.ConsentRequestData
import app.games.ConsentState
import app.games.ConsentUpdater

class ConsentManagerImpl(private val activity : AppCompatActivity) : ConsentManager, LifecycleObserver {

  /**
   * Constructed directly rather than started through an intent, so context, resources and fragment
   * manager come from the overrides inside ProxyActivity.
   */
  private var proxyActivity : ProxyActivity? = ProxyActivity()

  /**
   * Built on the first read of `setup`. Reading gdprInstance first means its one-time
   * initialisation runs before the setup is created.
   */
  private val setupLazy = lazy {
    gdprInstance
        .let {
          GDPRSetup(
              ConsentDefinitions.privacyUrl,
              ConsentDefinitions.termsUrl,
              ConsentDefinitions.partnerList,
              ConsentDefinitions.vendorList,
              ConsentDefinitions.purposeList,
              ConsentDefinitions.appId,
              ConsentDefinitions.appName)
              .C(activity.getString(com.belmerix.gdpr.lib.R.string
                                        .gdpr_dialog_text))
              .z(*GDPRLocationCheck.g)
              .A(resolveThemeResId())
              .B(true)
              .E(false)
              .D(true)
        }
  }

  init {
    activity.lifecycle.addObserver(this)
    // Passing true makes the registration recursive. A GDPRDialog inside a child fragment manager,
    // or one the fragment manager restores without showDialog, is then also given the proxy.
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
          override fun onFragmentActivityCreated(
              fm : FragmentManager,
              f : Fragment,
              savedInstanceState : Bundle?,
                                                ) {
            AppLogger.debug("onFragmentActivityCreated: f = [$f]")
            // Fragments of other types are ignored. After onActivityDestroy the proxy is null and
            // nothing is passed.
            if (f is GDPRDialog) {
              proxyActivity?.let { f.N(it) }
            }
          }
        },
        true)
  }

  /**
   * Returns true only when the consent reported by the library equals UNKNOWN. Any other value
   * gives false.
   */
  override val isCheckRequired : Boolean
    get() = gdprInstance
        .let { gdpr ->
          gdpr.e().consent() == GDPRConsent.UNKNOWN
        }

  /**
   * Example: if the host theme sets gdprDialogTheme to a style, that style's id is returned. If
   * the attribute is missing, resourceId is 0 and gdprDialogThemeStyle is used.
   */
  private fun resolveThemeResId() : Int {
    val outValue = TypedValue()
    activity.theme.resolveAttribute(R.attr.gdprDialogTheme, outValue, true)
    val theme =
        if (outValue.resourceId != 0) outValue.resourceId else R.style.gdprDialogThemeStyle
    return theme
  }

  /**
   * This runs on every allowed resume. After destroy, the null proxy is what gets passed.
   */
  fun requestConsent() {
    gdprInstance
        .let { gdpr -> gdpr.c(proxyActivity, setup) }
  }

  /**
   * The getter runs on every access. h(...).i(DialogLogListener()) is applied only while j()
   * returns false, and it receives the application context, not the activity.
   */
  val gdprInstance : aux
    get() = aux.f().let { gdpr ->
      if (!gdpr.j()) gdpr.h(activity.applicationContext).i(DialogLogListener())
      gdpr
    }

  /**
   * Reuses a GDPRDialog already stored under its class-name tag, in which case the consent
   * argument is ignored. A null consent or location falls back to GDPRLocation.UNDEFINED. Because
   * show is skipped when the dialog is already added, repeated calls open at most one dialog.
   */
  fun showDialog(consent : ConsentRequestData?) : com.michaelflisar.gdprdialog.GDPRDialog =
      (activity.supportFragmentManager.findFragmentByTag(GDPRDialog::class.java.name) as? GDPRDialog
              ?: GDPRDialog.L(setup, consent?.location()
                  ?: GDPRLocation.UNDEFINED, false))
          .let { d ->
            if (!d.isAdded) {
              d.show(activity.supportFragmentManager, GDPRDialog::class.java.name)
            }
            d
          }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE) fun onActivityCreate() {
    AppLogger.debug("onActivityCreate: ")
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME) fun onActivityResume() {
    AppLogger.debug("onActivityResume: ")
    // Hosts that don't implement ConsentDialogHost always request consent. Other hosts request it
    // only when canShowConsentDialog returns true.
    val bl = activity !is ConsentDialogHost || (activity as ConsentDialogHost).canShowConsentDialog()
    if (bl) {
      requestConsent()
    }
  }


  @OnLifecycleEvent(value = Lifecycle.Event.ON_START) fun onActivityStart() {
    AppLogger.debug("onActivityStart: ")
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE) fun onActivityPause() {
    AppLogger.debug("onActivityPause: ")
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP) fun onActivityStop() {
    AppLogger.debug("onActivityStop: ")
  }

  @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY) fun onActivityDestroy() {
    AppLogger.debug("onActivityDestroy: ")
    // Any exception from finish is ignored. The finally block still nulls the proxy, so neither
    // requestConsent nor the fragment callback uses it again.
    try {
      proxyActivity?.finish()
    } catch (e : Exception) {
    } finally {
      proxyActivity = null
    }
  }

  private val setup : GDPRSetup
    get() = setupLazy.value

  // Stand-in activity handed to the GDPR library: it delegates context lookups to the
  // host activity and forwards the consent callbacks to it.
  private inner class ProxyActivity : AppCompatActivity(), com.michaelflisar.gdprdialog.aux.nul {

    /**
     * Stored as an int in the host's default shared preferences. apply writes it asynchronously.
     */
    private fun saveGdprApplies(i : Int) {
      return PreferenceManager.getDefaultSharedPreferences(activity)
          .edit()
          .putInt("IABTCF_gdprApplies", i)
          .apply()
    }

    /**
     * Only when the info is non-null and flagged as updated: a() true stores 0, false stores 1,
     * and ConsentUpdater gets the same boolean. Forwarding to the host happens in every case.
     */
    override fun t(consentInfo : ConsentState?, consentInfoUpdated : Boolean) {
      AppLogger.debug(
          "onConsentInfoUpdate: ${consentInfo?.consent()?.name} $consentInfoUpdated")
      if (consentInfoUpdated && consentInfo != null) {
        saveGdprApplies(if (consentInfo.consent().a()) 0 else 1)
        ConsentUpdater
            .onConsentChanged(activity, consentInfo.consent().a())
      }
      val receiver = activity
      if (receiver is com.michaelflisar.gdprdialog.aux.nul) {
        receiver.t(consentInfo, consentInfoUpdated)

      }
    }

    override fun q(consent : ConsentRequestData?) {
      AppLogger.debug("onConsentNeedsToBeRequested: $consent")
      // Same mapping as above, here taken from gdprInstance.a(): true becomes 0.
      saveGdprApplies(if (gdprInstance.a()) 0 else 1)
      val activity = activity
      // Same host gate as onActivityResume. The host is notified whether or not the dialog was
      // shown.
      if (activity !is ConsentDialogHost || activity.canShowConsentDialog()) {
        showDialog(consent)
      }
      if (activity is com.michaelflisar.gdprdialog.aux.nul) activity.q(consent)
    }

    /**
     * newBase is discarded and the host activity is attached as the base instead.
     */
    override fun attachBaseContext(newBase : Context?) {
      super.attachBaseContext(activity)
    }

    /**
     * These overrides send every lookup to the host, so the proxy works with the host's resources,
     * package and fragment manager.
     */
    override fun getBaseContext() : Context = activity

    override fun getApplicationContext() : Context = activity.applicationContext

    override fun getResources() : Resources = activity.resources

    override fun getAssets() : AssetManager = activity.assets

    override fun getSupportFragmentManager() : FragmentManager = activity.supportFragmentManager

    override fun getContentResolver() : ContentResolver = activity.contentResolver

    override fun getPackageName() : String = activity.packageName

    override fun getPackageManager() : PackageManager = activity.packageManager
  }
}
