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

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    fun provideShareApiService(
        @ApplicationContext context: Context
    ): ShareApiService {
        // Calls the provider method directly, so this service gets its own client rather than the
        // one Hilt injects elsewhere.
        return DefaultShareApiService(providesOkHttpClient(context))
    }

    // Provide OkHttpClient
    @Provides
    fun providesOkHttpClient(@ApplicationContext context: Context): OkHttpClient {
        // 10 * 1024 * 1024 = 10,485,760 bytes, widened to Long as Cache expects.
        val cacheSize = (10 * 1024 * 1024 // 10 MB
                ).toLong()
        // Unscoped provider: each injection builds a new client and a new Cache over the same
        // cacheDir.
        val cache = Cache(context.cacheDir, cacheSize)

        return OkHttpClient.Builder()
            .cache(cache)
            .build()
    }

    @Provides
    fun providePermissionService(): PermissionService {
        return ImageReadWriteExternalStoragePermissionService()
    }

}
