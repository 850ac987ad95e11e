/*
 * Supplies singleton-component bindings for networking and permissions. The OkHttpClient is built
 * once with a disk cache and kept in a field. The share API service is built on that same client,
 * so its responses go through the same cache.
 */
package com.android.launcher3.di

import android.content.Context
import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.networking.ShareApiService
import com.belmerix.common_library.services.permissions.ImageReadWriteExternalStoragePermissionService
import com.belmerix.common_library.services.permissions.PermissionService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    fun provideShareApiService(
        @ApplicationContext context: Context
    ): ShareApiService {
        // Calls the provider method directly; it returns the same client that Hilt injects elsewhere.
        return DefaultShareApiService(providesOkHttpClient(context))
    }

    /**
     * None of the provider methods has a scope annotation, so Dagger may call providesOkHttpClient
     * more than once. This field makes each later call return the first client.
     */
    private var okHttpClient: OkHttpClient? = null

    // Provide OkHttpClient
    @Provides
    fun providesOkHttpClient(@ApplicationContext context: Context): OkHttpClient {
        // Locking on the module instance stops two concurrent first calls from building two
        // clients over the same cache directory.
        synchronized(this) {
            okHttpClient?.let { return it }
            // 10 * 1024 * 1024 = 10,485,760 bytes, the cache's maximum size.
            val cacheSize = (10 * 1024 * 1024 // 10 MB
                    ).toLong()
            // One client and one Cache, kept in its own subdirectory of cacheDir.
            val cache = Cache(File(context.cacheDir, "http_cache"), cacheSize)

            val client = OkHttpClient.Builder()
                .cache(cache)
                .build()
            okHttpClient = client
            return client
        }
    }

    @Provides
    fun providePermissionService(): PermissionService {
        // A new instance is returned on each call.
        return ImageReadWriteExternalStoragePermissionService()
    }

}
