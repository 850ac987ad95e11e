/*
 * Displays the current weather, an hourly and daily forecast, and any active hurricane for the
 * location held by a WeatherViewModel shared with the activity. Three live streams from the view
 * model drive the screen. Location data sets the title. Forecast results fill the weather scene,
 * the temperatures, the hourly list and the daily rows. Hurricane data is stored in a field that
 * both the map and the hurricane card read. The map arrives asynchronously, so the hurricane
 * overlay is drawn by whichever comes second, map readiness or hurricane data, and a Celsius flag
 * in Settings, toggled from the options menu, is re-read on each forecast update to choose units
 * and symbols.
 */
package com.belmerix.launcher3.weather

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.TooltipCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.ext.createViewModelLazy
import com.belmerix.launcher3.weather.view.material.MaterialWeatherView
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import com.belmerix.weather.api.model.DailyData
import com.belmerix.weather.api.model.DataPoint
import com.belmerix.weather.api.model.HurricaneResponse

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import app.games.AppLogger
import com.belmerix.launcher3.settings.Settings
import app.games.Rounding
import app.games.TemperatureConverter
import app.games.WeatherIconMapper2

/**
 * Hosts a MapView, so each lifecycle callback below forwards to it; the map is created in
 * onViewCreated and torn down in onDestroyView.
 */
@SuppressLint("SetTextI18n")
class WeatherForecastFragment : Fragment(), OnMapReadyCallback {

    // view model shared with the host activity
    private val viewModel: WeatherViewModel by createViewModelLazy(WeatherViewModel::class,
        WeatherForecastFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        WeatherForecastFragmentSpecialInlinedActivityViewModelsDefaultClosure2(this))
    /**
     * Set only when the map is ready while the fragment is added, and cleared when the view is
     * destroyed, so the hurricane observer redraws only a live map.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Latest hurricane from the view model, or null when there is none. The map and card click
     * handlers read it at tap time, so a tap acts on the newest value.
     */
    private var hurricane: HurricaneResponse.Hurricane? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called, and those
        // hold the unit toggle.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_weather_forecast, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_weather_forecast, menu)
    }

    override fun onMapReady(map: GoogleMap) {
        // The callback is asynchronous. If the fragment is no longer added, requireActivity would
        // throw, so the map is not used.
        if (isAdded) {
            MapsInitializer.initialize(requireActivity())
            googleMap = map
            updateMap(map)
        }
    }

    /**
     * Looked up on each access. It is null before the view exists and after it is gone, which lets
     * the lifecycle forwards below run without checks.
     */
    private val mapView: MapView?
        get() = view?.findViewById(R.id.map_view)

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        // Pause and stop are forwarded before super while start and resume go after it, so the
        // map's lifecycle nests inside the fragment's.
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Destroys the map while the view still exists, because the getter returns null once the
        // view is gone. Clearing googleMap stops later hurricane updates from drawing on it.
        mapView?.onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both unit items write one boolean: true for Celsius and false for Fahrenheit.
        // Invalidating the menu makes onPrepareOptionsMenu check the new item. The refresh
        // re-emits forecast data, whose observer re-reads the flag and redraws every temperature.
        return if (item.itemId == R.id.unit_fahrenheit || item.itemId == R.id.unit_celsius) {
            Settings.getInstance(requireActivity()).putBoolean("pref_useCelsius",
                item.itemId == R.id.unit_celsius)
            requireActivity().invalidateOptionsMenu()
            viewModel.refresh()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Defaults to Fahrenheit when the preference has never been set; only the matching item is
        // set checked here.
        val useCelsius = Settings.getInstance(requireActivity()).getBoolean("pref_useCelsius", false)
        if (useCelsius) {
            menu.findItem(R.id.unit_celsius)?.isChecked = true
        } else {
            menu.findItem(R.id.unit_fahrenheit)?.isChecked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A pull only asks the view model to reload. The spinner is stopped by the forecast
        // observer, on success or failure.
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.setOnRefreshListener {
            viewModel.refresh()
        }

        view.findViewById<MapView>(R.id.map_view)?.let { map ->
            map.onCreate(savedInstanceState)
            map.getMapAsync(this)
        }

        // Tooltips label the compact high, low, feels-like and humidity fields, which show only a
        // number and a symbol.
        view.findViewById<View>(R.id.currently_high_temperature_layout)
            ?.let {
                TooltipCompat.setTooltipText(it,
                    getString(com.belmerix.common_library.R.string.currently_temperature_high_label))
            }
        view.findViewById<View>(R.id.currently_low_temperature_layout)
            ?.let {
                TooltipCompat.setTooltipText(it,
                    getString(com.belmerix.common_library.R.string.currently_temperature_low_label))
            }
        view.findViewById<View>(R.id.currently_feels_like_temperature_layout)
            ?.let {
                TooltipCompat.setTooltipText(it,
                    getString(com.belmerix.common_library.R.string.currently_feels_like_label))
            }
        view.findViewById<View>(R.id.currently_humidity)
            ?.let {
                TooltipCompat.setTooltipText(it,
                    getString(com.belmerix.common_library.R.string.currently_humidity_label))
            }

        // Hurricane data may arrive before or after the map. If the map is not ready yet,
        // onMapReady draws the stored value later. The card is updated either way.
        viewModel.hurricaneData().observe(viewLifecycleOwner) {
            hurricane = it
            googleMap?.let { map ->
                updateMap(map)
            }

            updateHurricaneInfo()
        }
        viewModel.locationData().observe(viewLifecycleOwner) {
            AppLogger.debug("onViewCreated: location changed")
            // The title is "locality, adminArea" when the admin area is non-empty, else the
            // locality alone. A null location, address or locality falls back to the current
            // conditions string. For example, locality Austin with admin area TX gives "Austin,
            // TX".
            view.findViewById<TextView>(R.id.currently_title)?.text = it?.toAddress()?.let { adr ->
                (if (!adr.adminArea.isNullOrEmpty()) {
                    "${adr.locality}, ${adr.adminArea}"
                } else {
                    adr.locality
                } ?: getString(com.belmerix.common_library.R.string.current_conditions))
            } ?: getString(com.belmerix.common_library.R.string.current_conditions)
        }
        viewModel.forecastData().observe(viewLifecycleOwner) {
            AppLogger.debug("onViewCreated: forecast changed")
            // Both loading indicators are cleared before the result is checked, so a failure also
            // ends the refresh.
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
            view.findViewById<View>(com.belmerix.common_library.R.id.progress_bar)?.visibility = View.GONE

            // The forecast arrives as a Result; a success whose value is null is handled the same
            // way as a failure.
            val forecast = it.getOrNull()
            if (it.isSuccess && forecast != null) {
                view.findViewById<View>(R.id.empty_layout)?.visibility = View.GONE

                val currentWeather = forecast.currentData

                view.findViewById<MaterialWeatherView>(R.id.weather_view)?.run {
                    setDrawable(true)

                    // maps the weather condition code to the scene shown by the weather view
                    currentWeather?.weatherList?.get(0)?.let { weather ->
                        setWeather(when (weather.conditionId ?: 0) {
                            in 200..299 -> 11
                            in 300..399, in 500..599 -> 4
                            // 611 is listed before the 600..699 range because when takes the first
                            // matching branch, so 611 gives 6 while 612 gives 5. A null condition
                            // becomes 0 and falls to the else value 1.
                            611 -> 6
                            in 600..699 -> 5
                            781 -> 12
                            in 700..799 -> 9
                            in 801..802 -> 2
                            in 803..804 -> 3
                            else -> 1
                        }, weather.iconCode?.contains("d") ?: false, null)
                    } ?: let {
                        // Without a current condition, the scene uses value 1 and counts hours 7
                        // through 19 as day, so 19:59 is day and 20:00 is night. With a condition,
                        // day is any icon code containing "d".
                        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                        setWeather(1, hour in 7..19, null)
                    }
                }

                // Read fresh on every emission, so a unit change followed by a refresh redraws all
                // values in the chosen unit.
                val showCelsius = Settings.getInstance(requireActivity()).getBoolean("pref_useCelsius", false)
                view.findViewById<TextView>(R.id.currently_temperature_symbol)?.text = if (showCelsius) {
                    "°C"
                } else {
                    "°F"
                }

                currentWeather?.let { current ->
                    view.findViewById<TextView>(R.id.currently_temperature)?.let { v ->
                        v.text = current.temp?.let { temp ->
                            (if (showCelsius) {
                                // Values are rounded first and converted after; the other branch
                                // shows the rounded raw value under the °F symbol. A missing
                                // temperature leaves the field empty.
                                TemperatureConverter.toCelsius(Rounding.round(temp))
                            } else {
                                Rounding.round(temp)
                            })?.toString()
                        } ?: ""
                    }

                    view.findViewById<TextView>(R.id.currently_feels_like_temperature)?.let { v ->
                        val temp = current.feelsLike?.let { temp ->
                            if (showCelsius) {
                                TemperatureConverter.toCelsius(Rounding.round(temp))
                            } else {
                                Rounding.round(temp)
                            }
                        }
                        // A missing feels-like value still shows the degree sign alone. The
                        // humidity field does the same with %, as do the high and low fields.
                        v.text = "${temp ?: ""}°"
                    }

                    view.findViewById<TextView>(R.id.currently_humidity)?.let { v ->
                        val humidity = current.humidity?.let { Rounding.round(it).toString() }
                        v.text = "${humidity ?: ""}%"
                    }
                    current.weatherList?.firstOrNull()?.run {
                        view.findViewById<TextView>(R.id.currently_conditions)
                            ?.text = moreInfo?.capitalize(Locale.getDefault())
                        view.findViewById<ImageView>(R.id.currently_icon)?.setImageResource(
                            WeatherIconMapper2.getIconResource(conditionId ?: 0, iconCode)
                        )
                    }
                }

                forecast.hourlyList?.let { hourlyForecast ->
                    val data = hourlyForecast.toList()
                    view.findViewById<RecyclerView>(R.id.hourly_recycler_view)?.run {
                        // A new adapter is set on each update rather than changing the old one's
                        // data; it holds this list and the unit flag.
                        adapter = HourlyForecastAdapter(requireActivity(), data, showCelsius)
                    }
                }

                forecast.dailyList?.let {
                    val daily = it.toList()
                    if (daily.isNotEmpty()) {
                        // The first daily entry is treated as today. It feeds the high and low
                        // next to the current temperature, not a row in the daily list.
                        val first = daily.first()
                        first.tempData?.let { tempData ->
                            view.findViewById<TextView>(R.id.currently_high_temperature)?.let { text ->
                                val temp = tempData.tempMax?.let { t ->
                                    if (showCelsius) {
                                        TemperatureConverter.toCelsius(Rounding.round(t))
                                    } else {
                                        Rounding.round(t)
                                    }
                                }
                                text.text = "${temp ?: ""}°"
                            }

                            view.findViewById<TextView>(R.id.currently_low_temperature)?.let { text ->
                                val temp = tempData.tempMin?.let { t ->
                                    if (showCelsius) {
                                        TemperatureConverter.toCelsius(Rounding.round(t))
                                    } else {
                                        Rounding.round(t)
                                    }
                                }
                                text.text = "${temp ?: ""}°"
                            }
                        }

                        // The remaining entries become rows, so five entries give four rows, and
                        // old rows are removed before new ones are added. With one daily entry
                        // this list is empty and the container keeps whatever rows it already has.
                        val days = daily.subList(1, daily.size)
                        if (days.isNotEmpty()) {
                            view.findViewById<LinearLayout>(R.id.daily_container)?.run {
                                removeAllViews()
                                days.forEach {
                                    addView(createDailyView(it, showCelsius))
                                }
                            }
                        }
                    }
                }

                view.findViewById<ViewGroup>(R.id.list_container)?.run {
                    // The hurricane container is skipped because only updateHurricaneInfo decides
                    // whether it is shown.
                    children.forEach { child ->
                        if (child.id != R.id.hurricane_container) {
                            child.visibility = View.VISIBLE
                        }
                    }
                    visibility = View.VISIBLE
                    TransitionManager.beginDelayedTransition(this)
                }
            } else {
                AppLogger.error("onViewCreated: error. ${it.exceptionOrNull()?.message}")
                // If earlier data is on screen, it stays and a toast reports the failure. The
                // empty layout appears only when nothing has been shown yet.
                if (view.findViewById<View>(R.id.list_container)?.isVisible == true) {
                    Toast.makeText(
                        requireActivity(),
                        com.belmerix.common_library.R.string.network_unavailable,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    view.findViewById<View>(R.id.empty_layout)?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Fragment-level formatters fixed to the default locale at creation. "EEE" gives a short
     * weekday such as Mon, and "M/d" gives a date such as 3/14.
     */
    private val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("M/d", Locale.getDefault())

    /**
     * Builds one daily row with no parent. A missing date formats as epoch 0 and missing
     * temperatures show as "-", so a day with high 72 and no low reads "72° / -°".
     */
    private fun createDailyView(data: DailyData, showCelsius: Boolean) = View
        .inflate(requireActivity(), R.layout.fragment_weather_daily_forecast_item, null).apply {
            findViewById<TextView>(R.id.daily_day)?.run {
                text = dayFormat.format(data.dateTime ?: 0)
            }
            findViewById<TextView>(R.id.daily_date)?.run {
                text = dateFormat.format(data.dateTime ?: 0)
            }

            findViewById<ImageView>(R.id.daily_icon)?.run {
                setImageResource(
                    WeatherIconMapper2.getIconResource(
                        data.weatherList?.get(0)?.conditionId ?: 0,
                        data.weatherList?.get(0)?.iconCode
                    )
                )
            }

            findViewById<TextView>(R.id.daily_conditions)?.run {
                text = data.weatherList?.get(0)?.moreInfo?.capitalize(Locale.getDefault())
            }

            findViewById<TextView>(R.id.daily_temps)?.run {
                val high = data.tempData?.tempMax?.let { t ->
                    if (showCelsius) {
                        TemperatureConverter
                            .toCelsius(Rounding.round(t))
                    } else {
                        Rounding.round(t)
                    }
                }
                val low = data.tempData?.tempMin?.let { t ->
                    if (showCelsius) {
                        TemperatureConverter
                            .toCelsius(Rounding.round(t))
                    } else {
                        Rounding.round(t)
                    }
                }
                text = "${high ?: "-"}° / ${low ?: "-"}°"
            }
        }

    /**
     * Called whenever the map or the hurricane changes. Markers and polygons are added on top of
     * what the map already shows, while the click and load handlers set here replace any set
     * before.
     */
    private fun updateMap(map: GoogleMap) {
        try {
            map.uiSettings.isMapToolbarEnabled = false
            map.mapType = GoogleMap.MAP_TYPE_NORMAL

            hurricane?.run {
                currentPosition?.loc?.let { loc ->
                    if (loc.lat != null && loc.long != null) {
                        // The anchor at half width and half height centers the icon on the storm
                        // position.
                        map.addMarker(
                            MarkerOptions()
                                .position(LatLng(loc.lat!!, loc.long!!))
                                .icon(BitmapDescriptorFactory.fromResource(
                                    com.belmerix.common_library.R.drawable.hurricane_icon))
                                .anchor(0.5f, 0.5f)
                        )
                    }
                }

                // Only the first ring of the cone is drawn. Each point is stored as longitude then
                // latitude, so [-80.1, 25.7] becomes LatLng(25.7, -80.1), and points without
                // exactly two values are skipped. The fill is semi-transparent red.
                errorCones?.coordinates?.takeIf { it.isNotEmpty() }?.let { arr ->
                    val polygonOptions = PolygonOptions()
                        .fillColor(0x7fff0000)
                        .strokeWidth(5f)

                    arr[0].forEach { item ->
                        if (item.size == 2) {
                            polygonOptions.add(LatLng(item[1].toDouble(), item[0].toDouble()))
                        }
                    }
                    map.addPolygon(polygonOptions)
                }
            }

            // The click handler reads hurricane when the tap happens, not when the listener is
            // set, and a tap while hurricane is null is ignored. The surrounding try/catch does
            // not cover that later call.
            map.setOnMapClickListener {
                hurricane?.let { h ->
                    startActivity(HurricaneMapActivity
                        .intentFactory
                        .createIntent(requireActivity(), h))
                }
            }

            // The camera moves only once the map has loaded, since newLatLngBounds needs the map's
            // laid-out size. The box is read as south-west latitude and longitude, then north-east
            // latitude and longitude; a box that does not have four values leaves the camera
            // alone.
            map.setOnMapLoadedCallback {
                hurricane?.profile?.boundingBox?.takeIf { it.size == 4 }
                    ?.let {
                        map.moveCamera(CameraUpdateFactory
                            .newLatLngBounds(LatLngBounds(LatLng(it[0].toDouble(), it[1].toDouble()),
                                LatLng(it[2].toDouble(), it[3].toDouble())), 0))
                    }
            }
        } catch (e: Exception) {
            AppLogger.error("error centering map: ${e.message}")
        }
    }

    /**
     * Fills the hurricane card from the stored hurricane and sets its visibility. Exceptions
     * raised while reading the details are logged rather than thrown.
     */
    private fun updateHurricaneInfo() {
        try {
            hurricane?.currentPosition?.let { pos ->
                pos.details?.let { details ->
                    view?.findViewById<TextView>(R.id.storm_name)?.text = details.stormName

                    view?.findViewById<TextView>(R.id.movement)?.let { v ->
                        val direction = details.movement?.direction ?: ""
                        // Speed is truncated toward zero by toInt, so 12.9 shows as 12, giving for
                        // example "NW @ 12 MPH".
                        val speed = details.movement?.let { it.speedMPH.toInt() } ?: ""
                        v.text = "$direction @ $speed MPH"
                    }

                    view?.findViewById<TextView>(R.id.max_wind)?.let { v ->
                        v.text = "${details.windSpeedMPH.toInt()} MPH"
                    }

                    // Pressure uses two decimals in the default locale, so 29.5 shows as "29.50
                    // IN".
                    view?.findViewById<TextView>(R.id.pressure)?.let { v ->
                        v.text = String.format("%.2f IN", details.pressureIN)
                    }
                }
                // The timestamp is in seconds and is scaled to milliseconds to give a relative
                // span such as "5 minutes ago"; with no timestamp the text is empty.
                view?.findViewById<TextView>(R.id.timestamp)?.let { v ->
                    val text =
                        pos.timestamp?.let { DateUtils.getRelativeTimeSpanString(it * 1000) } ?: ""
                    v.text = text
                }
            }

            // Runs whenever the observer fires; the container is shown only while a hurricane is
            // present, and a tap with no hurricane is ignored.
            view?.findViewById<View>(R.id.hurricane_container)?.let { container ->
                container.setOnClickListener {
                    hurricane?.let { h ->
                        startActivity(HurricaneMapActivity
                            .intentFactory
                            .createIntent(requireActivity(), h))
                    }
                }
                container.visibility = if (hurricane != null) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            AppLogger.error("Error setting hurricane info, ${e.message}")
        }
    }

    /**
     * Binds one row per hourly data point, showing time, icon and temperature; the list and the
     * unit flag are fixed for the adapter's lifetime.
     */
    class HourlyForecastAdapter(context: Context,
        private val data: List<DataPoint>,
        private val celsius: Boolean): RecyclerView.Adapter<HourlyForecastAdapter.HourlyViewHolder>() {

        private val hourFormat = SimpleDateFormat("h aa", Locale.getDefault())
        private val inflater = LayoutInflater.from(context)

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
            holder.getIconView().setImageResource(WeatherIconMapper2.getIconResource(
                data[position].weatherList?.get(0)?.conditionId ?: 0,
                data[position].weatherList?.get(0)?.iconCode
            ))

            // "h aa" gives an hour such as "3 PM"; a missing date formats as epoch 0.
            holder.getDateView().text = hourFormat.format(data[position].dateTime ?: 0)
            // A missing temperature shows as "-°". Otherwise the value is rounded and then
            // converted, as for the current temperature.
            holder.getTemperatureView().text = (data[position].temp?.let { t ->
                if (celsius) {
                    TemperatureConverter.toCelsius(Rounding.round(t))
                } else {
                    Rounding.round(t)
                }
            }?.toString() ?: "-") + "°"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder = HourlyViewHolder(inflater.inflate(R.layout.fragment_weather_hourly_forecast_item, parent, false))


        /**
         * Looks up the three views once when the row is created, so binding does not search the
         * layout again.
         */
        class HourlyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

            private val icon = itemView.findViewById<ImageView>(android.R.id.icon)
            private val date = itemView.findViewById<TextView>(com.belmerix.common_library.R.id.date)
            private val temperature = itemView.findViewById<TextView>(R.id.temperature)

            fun getIconView(): ImageView = icon
            fun getDateView(): TextView = date
            fun getTemperatureView(): TextView = temperature
        }
    }
}
