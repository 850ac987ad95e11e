/*
 * Lets Hilt inject WeatherApis, constructed from the Application context.
 */
package com.belmerix.weather.api

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class WeatherApisModule {
    @Provides
    fun provideWeatherApis(application: Application): WeatherApis {
        return WeatherApis(application)
    }
}
