/*
 * Collects user properties and events for Firebase Analytics through one process-wide instance
 * that getInstance creates only after the companion's initialize has run. Construction connects to
 * a FirebaseApp, obtains FirebaseAnalytics, restores or derives user properties from
 * SharedPreferences and the package manager, then resolves an advertising id and a user id, the
 * latter two possibly on IO coroutines. Events from logEvent and logEventWithAttributes wait in
 * pendingEvents until setUserId runs. After that they are enriched, sanitized into a Bundle,
 * passed to interested listeners and logged. userProperties mirrors what was pushed to Firebase,
 * so the getters and getImpressionInfo can read it back.
 */
package com.belmerix.utilities.reporting

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import app.games.Analytics
import app.games.AnalyticsListener
import app.games.AppUtils
import app.games.ReservedKeys
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmerix.launcher3.utilities.R
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The constructor is private, so instances come only from getInstance, which always passes the
 * application context.
 */
@SuppressLint("LogNotTimber")
class FirebaseRequests private constructor(private val context: Context) {
    private val gson = Gson()
    private val listeners: MutableList<AnalyticsListener> = mutableListOf()
    /**
     * Each entry holds the event name with the caller's raw attribute and metric maps. It is read
     * and written only while holding its own lock, together with awaitingUserId.
     */
    private val pendingEvents = mutableListOf<Pair<String, Pair<Map<String, String>?, Map<String, Double>?>>>()
    private var firebaseApp: FirebaseApp? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Stays null when FirebaseAnalytics could not be obtained; keys are the sanitized property
     * names.
     */
    private var userProperties: MutableMap<String, String>? = null
    private val prefs: SharedPreferences = context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE)
    /**
     * Starts true and is set to false by setUserId; events logged before that are queued rather
     * than sent.
     */
    private var awaitingUserId: Boolean = true
    /**
     * Filled lazily by getImpressionInfo and kept for the life of the instance.
     */
    private var impressionInfo: ImpressionInfo? = null

    /**
     * Analytics needs firebaseApp, user properties need firebaseAnalytics, the advertising id
     * needs the userProperties map, and initializeUserId dereferences firebaseAnalytics.
     */
    init {
        // Note: The order of these initializations is important.
        initializeFirebaseApp()
        initializeAnalytics()
        initializeUserProperties()
        initializeAdvertisingId()
        initializeUserId()
    }

    /**
     * A value already stored in prefs is reused as is; otherwise it is computed and stored. So
     * UserClass, install_version and installer_package_name keep their first-run values. The whole
     * block is skipped without analytics, but reserved keys are still removed.
     */
    private fun initializeUserProperties() {
        if (firebaseAnalytics != null) {
            userProperties = HashMap()

            // Attempt to load persisted user properties
            try {
                // This JSON is the map that persistUserProperty writes, replayed here on each
                // start.
                val props = prefs.getString("launcher.user_properties", null)
                if (!props.isNullOrEmpty()) {
                    val map = gson.fromJson<Map<String, String>>(props, mapType)
                    map.forEach { (name, value) ->
                        setUserProperty(name, value)
                    }
                }
            } catch (e: Exception) {
                Log.e(logTag, "Error loading persisted user properties, ${e.message}")
            }

            // Set user class
            val userClassProp = prefs.getString("UserClass", null)
            if (!userClassProp.isNullOrEmpty()) {
                setUserProperty("UserClass", userClassProp)
            } else {
                try {
                    val info = context.packageManager.getPackageInfo(context.packageName, 0)
                    setUserProperty("UserClass", formatInstallTime(info))
                    prefs.edit().putString("UserClass", formatInstallTime(info)).apply()
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to initialize user class, ${e.message}")
                    // The fallback uses today's date and is not written to prefs, so the next
                    // start tries the package info again.
                    setUserProperty("UserClass", formatInstallTime(null))
                }
            }

            // Set install version
            val installVersion = prefs.getString("install_version", null)
            if (!installVersion.isNullOrEmpty()) {
                setUserProperty("install_version", installVersion)
            } else {
                try {
                    val info = context.packageManager.getPackageInfo(context.packageName, 0)
                    setUserProperty("install_version", info.versionName)
                    prefs.edit().putString("install_version", info.versionName).apply()
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to initialize install version")
                    // Falls back to the version passed to initialize, or else the numeric version
                    // code.
                    setUserProperty("install_version",
                        applicationVersion ?: AppUtils.getVersionCode(context).toString()
                    )
                }
            }

            // Set installer package name(s)
            val installer = prefs.getString("installer_package_name", null)
            if (!installer.isNullOrEmpty()) {
                setUserProperty("installer_package_name", installer)
            } else {
                try {
                    val installerPackageName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                        } else {
                            @Suppress("DEPRECATION")
                            context.packageManager.getInstallerPackageName(context.packageName)
                        }
                    Log.d(logTag, "Installer package name = $installerPackageName")
                    // An empty installer is recorded as the text "null" and not persisted, so a
                    // later start can still store a real installer.
                    if (installerPackageName.isNullOrEmpty()) {
                        setUserProperty("installer_package_name", "null")
                    } else {
                        setUserProperty("installer_package_name", installerPackageName)
                        prefs.edit().putString("installer_package_name", installerPackageName).apply()
                    }
                } catch (e: Exception) {
                    Log.e(logTag, "Failed to initialize installer package name, ${e.message}")
                }
            }
        }

        // Clear the reserved user properties
        for (key in ReservedKeys.removedKeys()) {
            // removeUserProperty works with null analytics and a null map, so this loop is
            // harmless when the block above was skipped.
            removeUserProperty(key)
        }
    }

    /**
     * Names are cut to 24 characters and values to 36, then every character outside letters,
     * digits and underscore becomes an underscore. For example, the value "1.2.3" is stored as
     * "1_2_3" in both Firebase and userProperties.
     */
    private fun setUserProperty(name: String, value: String) {
        val sanitizedName = sanitizeKey(name, 24)
        val sanitizedValue = sanitizeKey(value, 36)
        firebaseAnalytics?.setUserProperty(sanitizedName, sanitizedValue)
        userProperties?.set(sanitizedName, sanitizedValue)
    }

    private fun sendEvent(eventName: String, attributes: Map<String, String>?, metrics: Map<String, Double>?, ) {
        val attrs = HashMap<String, String>()
        if (!attributes.isNullOrEmpty()) {
            attrs.putAll(attributes)
        }

        // Copies the current isLauncherDefault property into every event so each one carries it.
        val isDefault = userProperties?.get("isLauncherDefault")
        if (!isDefault.isNullOrEmpty()) {
            attrs["isLauncherDefault"] = isDefault
        }

        attrs["timestamp"] = System.currentTimeMillis().toString()

        // The queue stores the caller's raw maps, not attrs, so on replay isLauncherDefault and
        // timestamp are computed again at replay time.
        synchronized(pendingEvents) {
            if (awaitingUserId) {
                pendingEvents.add(Pair(eventName, Pair(attributes, metrics)))

                Log.d(logTag, "QueueEvent: awaiting user id, event $eventName added to queue")

                return
            }
        }

        // In debug builds the event only reaches Logcat; listeners and Firebase never see it.
        if (AppUtils.isDebugBuild(context)) {
            Log.d(logTag, "QueueEvent: $eventName, attrs: $attrs, metrics: $metrics")
            return
        }

        val bundle = Bundle()

        attrs.forEach {
            val (name, value) = it
            // Pairs with an empty name or value are dropped. Names are cut to 40 characters and
            // values to 100, then sanitized, so "screen.name" becomes "screen_name".
            if (name.isNotEmpty() && !value.isNullOrEmpty()) {
                bundle.putString(sanitizeKey(name, 40), sanitizeKey(value, 100))
            }
        }

        if (!metrics.isNullOrEmpty()) {
            metrics.forEach {
                val (name, value) = it
                if (name.isNotEmpty()) {
                    // Metric names are not sanitized. A metric sharing a name with an attribute
                    // replaces that Bundle entry.
                    bundle.putDouble(name, value)
                }
            }
        }

        // tell each analytics listener about the event
        listeners.forEach {
            // Listeners are matched and called with the unsanitized event name, while Firebase
            // receives the sanitized one.
            if (it.isTrackedEvent(eventName)) {
                it.onEvent(eventName, bundle)
            }
        }

        // send the event to firebase
        firebaseAnalytics?.logEvent(sanitizeKey(eventName, 40), bundle)
    }

    /**
     * May run on an IO coroutine from initializeUserId, while sendEvent runs on callers' threads.
     * pendingEvents and awaitingUserId are guarded by the pendingEvents lock.
     */
    fun setUserId(userId: String) {
        // Persisting the id first means the next start finds it and calls setUserId synchronously
        // during construction.
        prefs.edit().putString("user_id", userId).apply()
        // Firebase gets the id cut to 36 sanitized characters, while userProperties keeps the raw
        // id.
        firebaseAnalytics?.setUserId(sanitizeKey(userId, 36))
        userProperties?.set("user_id", userId)

        // The flag is cleared before the replay, so the nested sendEvent calls skip the queue. The
        // JVM lock is reentrant, so taking it again on this thread does not block. Events are
        // replayed in arrival order.
        synchronized(pendingEvents) {
            awaitingUserId = false
            pendingEvents.forEach {
                sendEvent(it.first, it.second.first, it.second.second)
            }

            pendingEvents.clear()
        }
    }

    /**
     * Rejects empty input, names starting with ga_, google_ or firebase_, and reserved keys;
     * "ga_session", for example, is ignored. Accepted values go to Firebase and are merged into
     * the stored JSON under the raw name, so initializeUserProperties restores them on the next
     * start.
     */
    fun persistUserProperty(property: String, value: String) {
        if (property.isNotEmpty() && value.isNotEmpty()) {
            if (!property.startsWith("ga_") &&
                !property.startsWith("google_") &&
                !property.startsWith("firebase_") &&
                !ReservedKeys.restrictedKeys().contains(property) &&
                !ReservedKeys.removedKeys().contains(property)
            ) {
                setUserProperty(property, value)

                try {
                    var map: MutableMap<String, String>? = null
                    val props = prefs.getString("launcher.user_properties", null)
                    if (!props.isNullOrEmpty()) {
                        // If parsing or saving throws, the error is logged and nothing is stored,
                        // but the Firebase value set above remains.
                        map = gson.fromJson(props, mapType)
                    }

                    if (map == null) {
                        map = HashMap()
                    }

                    map[property] = value
                    prefs.edit().putString("launcher.user_properties", gson.toJson(map)).apply()
                } catch (e: Exception) {
                    Log.e(logTag, "Error persisting user properties, ${e.message}")
                }
            }
        }
    }

    /**
     * Looks in the in-memory cache, then the stored JSON, then builds from the current
     * userProperties and saves that snapshot. Later property changes therefore do not alter it
     * across restarts. Parse errors are ignored. With no property map it returns an empty
     * ImpressionInfo that is not saved.
     */
    fun getImpressionInfo(): ImpressionInfo {
        if (impressionInfo == null) {
            try {
                val impressionInfoStr = prefs.getString("launcher.impression_info", null)
                if (!impressionInfoStr.isNullOrEmpty()) {
                    impressionInfo = gson.fromJson(impressionInfoStr, ImpressionInfo::class.java)
                }
            } catch (_: Exception) {
            }

            if (impressionInfo == null) {
                impressionInfo = userProperties
                    ?.let { ImpressionInfo(it).also { info ->
                        prefs.edit().putString("launcher.impression_info", gson.toJson(info)).apply()
                    } }
                    ?: ImpressionInfo(emptyMap())
            }
        }

        return impressionInfo!!
    }

    fun removeUserProperty(name: String) {
        val sanitizedName = sanitizeKey(name, 24)
        // Passing null to FirebaseAnalytics.setUserProperty clears that property.
        firebaseAnalytics?.setUserProperty(sanitizedName, null)
        userProperties?.remove(sanitizedName)
    }

    fun logEvent(eventName: String) {
        sendEvent(eventName, null, null)
    }

    fun logEventWithAttributes(eventName: String, attributes: Map<String, String>?) {
        sendEvent(eventName, attributes, null)
    }

    /**
     * The key is looked up as given, so callers must pass the sanitized name that setUserProperty
     * stored.
     */
    fun getUserProperty(key: String) = userProperties?.get(key)

    fun getUserPropertyOrDefault(key: String, defaultValue: String): String {
        return userProperties?.get(key) ?: defaultValue
    }

    /**
     * Uses the package's first install time when it is positive, otherwise the current time. The
     * result is rendered as an eight-digit year-month-day string in UTC.
     */
    private fun formatInstallTime(info: PackageInfo?): String {
        val firstInstallTime = if (info != null && info.firstInstallTime > 0) {
            Date(info.firstInstallTime)
        } else {
            Date()
        }

        return USER_CLASS_FORMAT.format(firstInstallTime)
    }

    /**
     * Only a real fetched id is cached. When the service returns no id, DEFAULT_ADVERTISING_ID is
     * set for this run only, and the next start fetches again. The fetch runs alongside the rest
     * of construction and writes userProperties from an IO thread.
     */
    private fun initializeAdvertisingId() {
        // Attempt to initialize with last known advertising id
        val adId = prefs.getString("advertising_id", null)
        if (!adId.isNullOrEmpty()) {
            setUserProperty("advertising_id", adId)
        } else {
            // Don't have a cached advertising id to use, fetch a new one.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(this@FirebaseRequests.context)
                    val actualAdId = info.id
                    setUserProperty("advertising_id", actualAdId ?: DEFAULT_ADVERTISING_ID)
                    // Persist the advertising id when we have an actual id to use
                    if (actualAdId != null) {
                        this@FirebaseRequests.prefs.edit().putString("advertising_id", actualAdId).apply()
                    }
                } catch (t: Throwable) {
                    Log.e(logTag, "initializeAdvertisingId: Failed to initialize advertising id, ${t.message}")
                }
            }
        }
    }

    private fun initializeAnalytics() {
        if (firebaseApp != null) {
            // Without a FirebaseApp, firebaseAnalytics stays null, and every Firebase call in this
            // class becomes a no-op through safe calls.
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    /**
     * FirebaseApp.getInstance throws when no default app exists. The finally block then
     * initializes one from resource options if they can be read, or with defaults. After a
     * successful lookup, the finally block still runs but skips creation.
     */
    private fun initializeFirebaseApp() {
        try {
            firebaseApp = FirebaseApp.getInstance()
            if (firebaseApp != null) {
                return
            }
        } catch (e: Exception) {
            Log.e(logTag, "initializeFirebaseApp: error initializing FirebaseApp, ${e.message}")
        } finally {
            if (firebaseApp == null) {
                val options = FirebaseOptions.fromResource(context)
                firebaseApp = if (options != null) {
                    FirebaseApp.initializeApp(context, options)
                } else {
                    FirebaseApp.initializeApp(context)
                }
            }
        }
    }

    /**
     * A stored id flushes the queue during construction. Otherwise an IO coroutine uses the
     * Firebase app instance id, or a random UUID if that id is null or the lookup throws. A null
     * firebaseAnalytics throws here and also leads to a UUID.
     */
    private fun initializeUserId() {
        var userId = prefs.getString("user_id", null)
        if (!userId.isNullOrEmpty()) {
            setUserId(userId)
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    userId = firebaseAnalytics!!.appInstanceId.await()
                    Log.d(logTag, "initializeUserId: instance id. $userId")
                    userId?.let {
                        setUserId(it)
                    } ?: run {
                        userId = UUID.randomUUID().toString()
                        setUserId(userId!!)
                    }
                } catch(t: Throwable) {
                    Log.e(logTag, "initializeUserId: connection error. ${t.message}")
                    userId = UUID.randomUUID().toString()
                    setUserId(userId!!)
                }

                try {
                    // A missing resource or an Adjust failure is swallowed, so user_initialized is
                    // still recorded.
                    val extraId = this@FirebaseRequests.context.getString(R.string.extraStringId)
                    if (!extraId.isNullOrBlank()) {
                        Adjust.trackEvent(AdjustEvent(extraId))
                    }
                } catch(_: Throwable) {
                }

                // At this point user id is initialized
                Analytics.recordEvent(this@FirebaseRequests.context, this@FirebaseRequests.prefs, "user_initialized")
            }
        }
    }

    companion object {
        @JvmField
        val USER_CLASS_FORMAT: DateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        private const val DEFAULT_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"

        /**
         * Set only by initialize; getInstance refuses to build the singleton while it is false.
         */
        private var initialized = false
        private var applicationId: String? = null
        private var applicationVersion: String? = null
        private var implementationId: String? = null
        private var productName: String? = null

        /**
         * Must be called before getInstance. Calling it again overwrites the stored values but
         * does not rebuild an existing instance.
         */
        fun initialize(applicationId: String, applicationVersion: String, implementationId: String, productName: String) {
            Companion.applicationId = applicationId
            Companion.applicationVersion = applicationVersion
            Companion.implementationId = implementationId
            Companion.productName = productName
            initialized = true
        }

        @SuppressLint("StaticFieldLeak")
        private var instance: FirebaseRequests? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseRequests {
            if (!initialized) {
                throw RuntimeException("You must call initialize before accessing FirebaseRequests instance")
            }

            return instance ?: FirebaseRequests(context.applicationContext).also {
                instance = it
            }
        }

        private val logTag = FirebaseRequests::class.java.simpleName

        /**
         * Gson type token for Map<String, String>, shared by the reads and writes of persisted
         * user properties.
         */
        private val mapType: Type = object : TypeToken<Map<String, String>>() {}.type

        /**
         * Truncates before replacing, so the output length never exceeds maxLength. For example,
         * sanitizeKey("a-b c", 4) takes "a-b " and returns "a_b_".
         */
        fun sanitizeKey(s: String, maxLength: Int): String {
            // Truncate to maxLength, then replace any non-alphanumeric or non-underscore characters with an underscore
            return s.take(maxLength).replace("[^a-zA-Z0-9_]".toRegex(), "_")
        }
    }
}
