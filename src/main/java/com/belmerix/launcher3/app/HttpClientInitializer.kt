/*
 * Builds one shared OkHttpClient with 60-second connect and write timeouts, and logs requests only
 * in debug builds. getClient creates the client lazily under a lock. The first client has no
 * User-Agent, so building it starts a coroutine that looks for one. If an agent is found within
 * two seconds, the coroutine replaces the shared instance with a client that sends it. This
 * initializer runs after logging is set up.
 */
package com.belmerix.launcher3.app

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.startup.Initializer
import app.games.AppLogger
import app.games.AppUtils
import app.games.UserAgentInterceptor
import app.games.WebViewPackage
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Keep
class HttpClientInitializer : Initializer<OkHttpClient> {

    override fun create(context: Context): OkHttpClient {
        return getClient(context)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(LoggingInitializer::class.java)
    }

    companion object {
        /**
         * Placeholders in order: Android release, device model, build id, WebView version.
         */
        private const val UA_FORMAT =
            "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/%s Mobile Safari/537.36"

        /**
         * The shared client. Once a user agent is found it is replaced, and callers still holding
         * the earlier client keep the one without it.
         */
        private var instance: OkHttpClient? = null

        /**
         * Null until resolveUserAgent finds a value. createHttpClient reads it to choose between
         * adding the interceptor and starting resolution.
         */
        private var userAgent: String? = null

        @JvmStatic
        fun getInstance(context: Context): OkHttpClient {
            return getClient(context)
        }

        /**
         * Returns null, not an exception, when no WebView package is found or its version cannot
         * be read.
         */
        private fun buildUserAgent(context: Context): String? {
            val webViewVersion: String? = runCatching {
                WebViewPackage.findPackageName(context)?.let {
                    context.packageManager.getPackageInfo(it, 0)?.versionName
                }
            }.getOrNull()

            return webViewVersion?.let {
                String.format(
                    UA_FORMAT,
                    Build.VERSION.RELEASE,
                    Build.MODEL,
                    Build.ID,
                    webViewVersion
                )
            }
        }

        private fun findUserAgent(context: Context): String? {
            val generatedUserAgent = runCatching { buildUserAgent(context.applicationContext) }

            // All three candidates are computed before one is chosen.
            val defaultUserAgent =
                runCatching { WebSettings.getDefaultUserAgent(context.applicationContext) }

            val systemUserAgent =
                runCatching { System.getProperty("http.agent") }

            // attempt to build a best user agent string the application can get
            return generatedUserAgent.getOrElse {
                defaultUserAgent.getOrElse { systemUserAgent.getOrNull() }
            }
        }

        private fun resolveUserAgent(context: Context) {
            // local scope, fire and forget
            val owner = ProcessLifecycleOwner.get()
            // Failures in the coroutine go to this handler, which only logs them, so they do not
            // reach the main thread's default handler.
            val errorHandler = UserAgentErrorHandler(CoroutineExceptionHandler.Key)
            owner.lifecycleScope.launch(Dispatchers.Main + errorHandler) {
                // A null result, from the two-second timeout or from finding no agent, leaves
                // userAgent and the shared client unchanged.
                withTimeoutOrNull(2000) { findUserAgent(context) }
                    ?.let {
                        userAgent = it
                        // userAgent is set just before this, so the new client gets the
                        // interceptor and does not start another resolution.
                        instance = createHttpClient(context)
                    }
            }
        }

        /**
         * The first read skips the lock once a client exists. The second read, inside the lock,
         * stops two threads from each building a client.
         */
        fun getClient(context: Context): OkHttpClient {
            // could be called multiple times
            return instance ?: synchronized(this@Companion) {
                instance ?: createHttpClient(context).also { instance = it }
            }
        }

        private fun createHttpClient(context: Context): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(
                    HttpLoggingInterceptor()
                        .setLevel(
                            if (!AppUtils.isDebug(context)) {
                                HttpLoggingInterceptor.Level.NONE
                            } else {
                                HttpLoggingInterceptor.Level.BASIC
                            }
                        )
                )
                .also { builder ->

                    userAgent
                        ?.takeUnless { it.isNullOrEmpty() }
                        ?.let {
                            AppLogger.logger.debug("createHttpClient: add interceptor, ua = $it")
                            builder.addNetworkInterceptor(UserAgentInterceptor(it))
                        }
                        ?: run {
                            AppLogger.logger.debug("createHttpClient: resolve user agent")
                            // The client returned from this call has no User-Agent interceptor;
                            // the coroutine may swap the shared instance later.
                            resolveUserAgent(context)
                        }

                }.build()
        }

        /**
         * Registered under CoroutineExceptionHandler.Key so the coroutine context finds it as its
         * exception handler.
         */
        private class UserAgentErrorHandler constructor(key: CoroutineExceptionHandler.Key) :
            CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                // log error, do not pass it to up
                AppLogger.logger.error("resolveUserAgent: error updating user agent, ${exception.message}")
            }
        }
    }

}
