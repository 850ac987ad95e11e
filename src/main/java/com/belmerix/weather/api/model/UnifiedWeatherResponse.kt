/*
 * Gathers current weather, minutely, daily and hourly forecasts, air pollution and alerts into one
 * object. It can be built directly from ready sections, or by reshaping a geocode list and a One
 * Call forecast. The second constructor builds one City from three sources: name and country from
 * the first geocode result, coordinates from the forecast, and sunrise and sunset from the current
 * data point. The minutely, daily and hourly forecasts all share that City. Air pollution and
 * alerts pass through unchanged, and every field is read-only after construction.
 */
package com.belmerix.weather.api.model

import androidx.annotation.Keep
import com.belmerix.weather.api.model.param.City
import com.belmerix.weather.api.model.param.Cloud
import com.belmerix.weather.api.model.param.Coord
import com.belmerix.weather.api.model.param.ForecastData
import com.belmerix.weather.api.model.Main
import com.belmerix.weather.api.model.param.System
import com.belmerix.weather.api.model.param.Temp
import com.belmerix.weather.api.model.param.WeatherData
import com.belmerix.weather.api.model.param.Wind

/**
 * Unified weather response that combines current weather, forecasts, air quality, and alerts.
 */
@Keep
class UnifiedWeatherResponse {

    /**
     * Every section is nullable. The first constructor leaves omitted sections null, while the
     * second always sets current, minutely, daily and hourly to non-null objects.
     */
    val currentWeather: CurrentWeather?
    val minutelyWeatherForecast: MinutelyWeatherForecast?
    val dailyWeatherForecast: DailyWeatherForecast?
    val hourlyWeatherForecast: HourlyWeatherForecast?
    val airPollutionData: AirPollutionData?
    val alertsResponse: WeatherAlerts?

    @JvmOverloads
    constructor(
        currentWeather: CurrentWeather? = null,
        minutelyWeatherForecast: MinutelyWeatherForecast? = null,
        dailyWeatherForecast: DailyWeatherForecast? = null,
        hourlyWeatherForecast: HourlyWeatherForecast? = null,
        airPollutionData: AirPollutionData? = null,
        alertsResponse: WeatherAlerts? = null
    ) {
        // @JvmOverloads lets Java callers pass only a leading subset of arguments, for example
        // just current weather, with the rest left null.
        this.currentWeather = currentWeather
        this.minutelyWeatherForecast = minutelyWeatherForecast
        this.dailyWeatherForecast = dailyWeatherForecast
        this.hourlyWeatherForecast = hourlyWeatherForecast
        this.airPollutionData = airPollutionData
        this.alertsResponse = alertsResponse
    }

    /**
     * Builds the response from a geocode lookup and a One Call forecast.
     */
    constructor(
        geocodeResponse: ArrayList<GeocodeResult>,
        oneCallForecast: OneCallForecast,
        airPollutionData: AirPollutionData?,
        alertsResponse: WeatherAlerts?
    ) {

        // An empty geocode list gives null here, so the city name and country become null instead
        // of throwing.
        val geocode = geocodeResponse.firstOrNull()
        // Coordinates come from the forecast, never from the geocode result.
        val coord = Coord(oneCallForecast.lat, oneCallForecast.lon)
        // A missing current block is replaced by a fresh DataPoint, so the reads below need no
        // null check on the block itself.
        val currentData = oneCallForecast.currentData ?: DataPoint()
        // This single City instance is reused by the minutely, daily and hourly forecasts built
        // below.
        val city = City(
            name = geocode?.name,
            coordData = coord,
            countryCode = geocode?.country,
            sunrise = currentData.sunrise,
            sunset = currentData.sunset
        )

        // Arguments are positional, and the two integer literals are fixed rather than read from
        // the forecast. currentData.temp fills three Main positions, so those three values always
        // match. Wind fields are passed by name.
        this.currentWeather = CurrentWeather(
            currentData.dt,
            currentData.rainData,
            currentData.snowData,
            coord,
            currentData.weatherList,
            geocode?.name,
            200,
            Main(
                currentData.temp,
                currentData.feelsLike,
                currentData.temp,
                currentData.temp,
                currentData.pressure,
                null,
                null,
                currentData.humidity,
                null
            ),
            Cloud(currentData.clouds),
            currentData.uvi,
            0,
            oneCallForecast.timezoneOffset,
            System(),
            null,
            currentData.visibility,
            Wind(
                wind_speed = currentData.windSpeed,
                wind_deg = currentData.windDegree,
                wind_gust = currentData.windGust
            )
        )

        // The count is the minutely list size, or 0 when the list is null. The list itself is
        // passed on even when it is null.
        val minutelyList = oneCallForecast.minutelyList
        this.minutelyWeatherForecast = MinutelyWeatherForecast(
            null,
            null,
            city,
            minutelyList?.size ?: 0,
            minutelyList
        )

        // Air pollution data and alerts are stored exactly as received, possibly null.
        this.airPollutionData = airPollutionData
        this.alertsResponse = alertsResponse

        // A null daily list becomes an empty list, which yields a forecast with count 0 and no
        // entries.
        val dailyList = oneCallForecast.dailyList?.toList() ?: emptyList()
        // Each daily point maps to one ForecastData in the same order, so 8 daily points produce 8
        // entries.
        val dailyWeather = dailyList.map { dailyData ->
            ForecastData(
                dt = dailyData.dt,
                sunrise = dailyData.sunrise,
                sunset = dailyData.sunset,
                temp = dailyData.tempData,
                feelsLike = dailyData.feelsLikeData,
                pressure = dailyData.pressure,
                humidity = dailyData.humidity,
                weather = dailyData.weatherList,
                speed = dailyData.windSpeed,
                deg = dailyData.windDegree,
                clouds = dailyData.clouds,
                uvi = dailyData.uvi,
                rain = dailyData.rain,
                snow = dailyData.snow,
                pop = dailyData.precipitationProbability
            )
        }
        // The count is taken from the mapped list, so it always equals the number of entries.
        this.dailyWeatherForecast = DailyWeatherForecast(
            null,
            null,
            city,
            dailyWeather.size,
            dailyWeather
        )

        // A null hourly list is handled the same way as the daily list.
        val hourlyList = oneCallForecast.hourlyList?.toList() ?: emptyList()
        // The single hourly temperature fills all four Temp arguments and three Main positions.
        // Sunrise and sunset are converted with toInt, and a null value stays null through the
        // safe call.
        val hourlyWeather = hourlyList.map { hourlyData ->
            WeatherData(
                hourlyData.dt,
                Main(
                    hourlyData.temp,
                    hourlyData.feelsLike,
                    hourlyData.temp,
                    hourlyData.temp,
                    hourlyData.pressure,
                    null,
                    null,
                    hourlyData.humidity,
                    null
                ),
                Temp(
                    hourlyData.temp,
                    hourlyData.temp,
                    hourlyData.temp,
                    hourlyData.temp
                ),
                hourlyData.pressure,
                hourlyData.humidity,
                hourlyData.weatherList,
                Cloud(hourlyData.clouds),
                hourlyData.uvi,
                hourlyData.rainData,
                hourlyData.snowData,
                hourlyData.precipitationProbability,
                Wind(
                    wind_speed = hourlyData.windSpeed,
                    wind_deg = hourlyData.windDegree,
                    wind_gust = hourlyData.windGust
                ),
                System(
                    sunrise = hourlyData.sunrise?.toInt(),
                    sunset = hourlyData.sunset?.toInt()
                ),
                null
            )
        }
        // The count again comes from the mapped list size, keeping it consistent with the entries.
        this.hourlyWeatherForecast = HourlyWeatherForecast(
            null,
            null,
            city,
            hourlyWeather.size,
            hourlyWeather
        )
    }

    /**
     * Each section is printed through its own toString, and a null section prints as "null".
     */
    override fun toString(): String {
        return ("OpenWeatherMapResponse{" +
                ", mCurrentWeather=" + currentWeather +
                ", mDailyWeatherForecast=" + dailyWeatherForecast +
                ", mHourlyWeatherForecast=" + hourlyWeatherForecast +
                ", mAirPollutionData=" + airPollutionData +
                ", mAlertsResponse=" + alertsResponse +
                "}")
    }
}
