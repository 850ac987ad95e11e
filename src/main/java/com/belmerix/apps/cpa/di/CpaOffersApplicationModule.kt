/*
 * Hilt module in the singleton component that provides the offer database, the icon cache and the
 * icon loader. Each one gets the Application as its context, and the loader receives the cache
 * from this module.
 */
package com.belmerix.apps.cpa.di

import android.app.Application
import androidx.annotation.Keep
import app.games.CpaIconCache as CpaOfferIconCache
import app.games.CpaOfferIconLoader
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
@Keep
class CpaOffersApplicationModule {

    @Provides
    fun cpaOffersDatabase(application: Application): CpaOfferDatabase {
        // The provider has no scope, but every call returns the single instance held by
        // getDatabase.
        return CpaOfferDatabase.getDatabase(application)
    }

    @Provides
    fun cpaOffersIconCache(application: Application): CpaOfferIconCache {
        // The provider has no scope, so each injection gets a new cache.
        return CpaOfferIconCache(application)
    }

    @Provides
    fun cpaOffersIconLoader(application: Application, cpaOffersIconCache: CpaOfferIconCache): CpaOfferIconLoader {
        return CpaOfferIconLoader(application, cpaOffersIconCache)
    }

}
