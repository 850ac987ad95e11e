package com.belmerix.imageloader.coil

import android.content.Context
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module of the app's Coil image loader: one [ImageLoader] for the whole app.
 */
@Module
@InstallIn(SingletonComponent::class)
class ImageLoaderModule {

    /**
     * Singleton in SingletonComponent, so every injection shares one loader and its caches. It
     * gets the application context, never an activity.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader = ImageLoader(context)
}
