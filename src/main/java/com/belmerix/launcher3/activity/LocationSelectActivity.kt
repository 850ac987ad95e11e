package com.belmerix.launcher3.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import app.games.AppLogger
import app.games.AppUtils
import app.games.Analytics
import app.games.DialogHelper
import app.games.PermissionRequester
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.belmerix.launcher3.R
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.launcher3.geolocation.LocationResult
import dagger.hilt.android.AndroidEntryPoint

/**
 * A [android.app.Activity] used to select an address. The user pans the map to their location
 * and chooses a specific point by tapping on the map. Upon a map tap a reverse geocode request
 * is sent to the [com.belmerix.launcher3.location.GeolocationService] to resolve the point selected
 * on the map to an address. Once the user confirms the resolved address it is returned to the
 * activity that started this activity.
 *
 *
 * [PlacesOverlayActivity] is also provided for the user to search for an address.
 */
@AndroidEntryPoint
class LocationSelectActivity : Hilt_LocationSelectActivity(), View.OnClickListener, GoogleMap.OnMapClickListener {

    private val viewModel by viewModels<LocationSelectViewModel>()

    private var initialLatLng: LatLng? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var rootView: View? = null
    private var snackbar: Snackbar? = null
    private var toast: Toast? = null

    private var map: GoogleMap? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.location_select, menu)
        return true
    }

    /**
     * Success adds a marker and turns the snackbar's OK action into the way to return this
     * address. Failure restores the tap prompt and removes the OK action, so a stale address can't
     * be confirmed.
     */
    private fun onGeocodeResult(result: Result<Address>) {
        val address = result.getOrNull()
        if (address != null) {
            map?.addMarker(MarkerOptions().position(LatLng(address.latitude, address.longitude)))
            snackbar?.apply {
                val message = getString(
                    R.string.selected_location, when {
                        !address.locality.isNullOrEmpty() -> "${address.locality}, "
                        !address.subLocality.isNullOrEmpty() -> "${address.subLocality}, "
                        else -> ""
                    } + address.adminArea
                )
                setText(message)
            }?.setAction(android.R.string.ok) { returnSelectedAddress(address, it) } ?: return
        } else {
            result.exceptionOrNull()?.let {
                AppLogger.logger.log("onCreate: error getting geocoding results, %s", it.message)
                Toast.makeText(
                    this,
                    R.string.geocode_error,
                    Toast.LENGTH_SHORT
                ).show()
                snackbar?.apply {
                    setText(R.string.tap_map_to_select_location)
                    setAction(null, null)
                }
            }
        }
    }

    private fun returnSelectedAddress(address: Address, view: View) {
        // The caller reads the result under the "address" key; handlePlacesResult returns its
        // result under the same key.
        setResult(RESULT_OK, Intent().putExtra("address", address))
        finish()
    }

    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        if (AppUtils.hasPermission(this, ACCESS_FINE_LOCATION)) {
            fusedLocationClient?.lastLocation?.addOnCompleteListener {
                // lastLocation can complete successfully with a null result when no fix is cached,
                // so that case is treated as an error too.
                if (it.isSuccessful && it.result != null) {
                    // This goes through the same path as a map tap, so the current location is
                    // reverse geocoded and confirmed like any other point.
                    onMapClick(LatLng(it.result.latitude, it.result.longitude))
                } else {
                    Toast.makeText(
                        this,
                        R.string.current_location_error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // The grant or denial comes back in onRequestPermissionsResult with this request code.
            PermissionRequester.requestPermission(this, ACCESS_FINE_LOCATION, REQ_CODE_LOCATION)
        }
    }

    private fun onMyLocationButtonClick(): Boolean {
        requestCurrentLocation()
        return true
    }

    override fun onMapClick(latLng: LatLng) {
        map?.apply {
            // Clearing here removes the previous marker. The new marker is only added once the
            // geocode for this point succeeds.
            clear()
            animateCamera(CameraUpdateFactory.newLatLng(latLng))
        }
        // The view model ignores a point equal to the current one, so tapping the same spot again
        // sends no new lookup.
        viewModel.setLatLng(latLng)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // default result is failure to find an address
        setResult(RESULT_CANCELED)

        // get the starting location if provided in the intent
        if (intent != null && intent.hasExtra(EXTRA_LATITUDE) && intent != null && intent.hasExtra(
                EXTRA_LONGITUDE
            )
        ) {
            val latitude = intent?.getDoubleExtra(EXTRA_LATITUDE, DEFAULT_LATITUDE)
            val longitude = intent?.getDoubleExtra(EXTRA_LONGITUDE, DEFAULT_LONGITUDE)
            // Both extras are checked above, so the default coordinates are only fallbacks for
            // getDoubleExtra.
            initialLatLng = LatLng(latitude!!, longitude!!)
        }

        // Create the fused location client to request the user's current location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // setup the content view
        setContentView(R.layout.activity_location_select)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        rootView = findViewById(R.id.root_layout)
        findViewById<View>(R.id.my_location_button).setOnClickListener(this)

        // watch for geocode results to show the selected address
        viewModel.address.observe(this, this::onGeocodeResult)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.my_location_button) {
            requestCurrentLocation()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_search -> {
                openPlacesSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQ_CODE_LOCATION) {
            // An empty grantResults array, such as when the request is interrupted, counts as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Analytics.logEvent(
                    this,
                    "location_permission_granted"
                )
                requestCurrentLocation()
            } else {
                Analytics.logEvent(
                    this,
                    "location_permission_denied"
                )

                // check how many times permission has been denied, once it reaches three show
                // the "Permission Required" explanation dialog
                if (PermissionRequester.getDeniedCount(
                        this,
                        ACCESS_FINE_LOCATION
                    ) >= 3
                ) {
                    // The count is only incremented below three. Once it reaches three, every
                    // later denial shows this dialog instead of the toast.
                    DialogHelper.createConfirmDialog(
                        this,
                        "Permission Required",
                        "Location permission is needed to find your current location. To grant location permission tap '${getString(
                            android.R.string.ok
                        )}' and on the following screen select 'Permissions', then 'Location', and finally 'Allow'."
                    ) { _, _ -> openAppSettings() }.show()
                } else {
                    PermissionRequester.incrementDeniedCount(
                        this,
                        ACCESS_FINE_LOCATION
                    )
                    // This cancels any toast still showing so repeated denials don't queue
                    // messages.
                    toast?.cancel()
                    toast = Toast.makeText(this, R.string.location_permission_required, Toast.LENGTH_SHORT)
                    toast?.show()
                }
            }
        }
    }

    private fun openAppSettings() {
        try {
            // open this app's details screen to allow the user to set the location
            // permissions manually
            val packageUri = Uri.fromParts("package", packageName, null)
            // FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK opens the settings screen in its own fresh
            // task, separate from this activity's stack. A failure to open it is ignored.
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    packageUri
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
        } catch (ignored: Exception) {
            // do nothing
        }
    }

    /**
     * Open the [PlacesOverlayActivity] used to search for the user's location. This is launched
     * for result as the result returned from searching for the user's location is then returned
     * to the launching activity.
     */
    private fun openPlacesSearch() {
        try {
            // The launch is wrapped so that a failed start only shows a toast.
            placesLauncher.launch(Intent(this, PlacesOverlayActivity::class.java))
        } catch (ignored: Exception) {
            Toast.makeText(this, R.string.places_search_error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * This is registered in a property initializer, which runs during construction, before the
     * activity reaches STARTED as registerForActivityResult requires.
     */
    private val placesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handlePlacesResult(it)
        }

    override fun onResume() {
        super.onResume()
        // This is called on every resume, but setupMap requests the map only while none is stored.
        setupMap()
    }

    /**
     * If the [GoogleMap] has not been loaded, do so now.
     */
    @SuppressLint("MissingPermission")
    private fun setupMap() {
        // Until onMapReady stores the map, each resume may request the map again.
        if (map == null) {
            (supportFragmentManager.findFragmentById(R.id.map_fragment) as? SupportMapFragment)?.getMapAsync(
                this::onMapReady
            )
        }
    }

    /**
     * Called when the [GoogleMap] has completed loading. This applies custom settings to the
     * map UI before displaying the location chooser UI on top of the map.
     */
    private fun onMapReady(map: GoogleMap?) {
        if (map != null) {
            // The camera uses the caller's start point if given, otherwise the map's current
            // target, at zoom 9.
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    initialLatLng ?: map.cameraPosition.target, 9f
                )
            )
            // reset the initial value so it's not used each time the map loads
            initialLatLng = null
            map.uiSettings.isIndoorLevelPickerEnabled = false
            map.uiSettings.isMapToolbarEnabled = false
            map.uiSettings.isCompassEnabled = false
            map.setOnMapClickListener(this)
            map.setOnMyLocationButtonClickListener(this::onMyLocationButtonClick)
            // Without the permission no prompt is shown on load. The user must tap the location
            // button.
            if (AppUtils.hasPermission(this, ACCESS_FINE_LOCATION)) {
                requestCurrentLocation()
            }
            // The snackbar stays indefinitely as the tap prompt and later holds the confirm
            // action.
            snackbar = Snackbar.make(
                rootView ?: findViewById(android.R.id.content),
                R.string.tap_map_to_select_location, Snackbar.LENGTH_INDEFINITE
            )
            snackbar?.show()
            // The map is stored last, so setupMap keeps requesting it until setup has finished.
            this.map = map
        } else {
            // failed to load map
            Toast.makeText(this, R.string.map_load_error, Toast.LENGTH_SHORT).show()
            // The activity ends as cancelled when the map can't load.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Convert the returned [LocationResult] from [PlacesOverlayActivity] to an [Address] now
     * so that the result can be returned to the launching activity. In certain cases the
     * autocomplete results do not contain enough detail to generate a full geocode [Address]. In
     * this case the lookup of the address is initiated as if the user had tapped on the map
     * at the coordinates of the provided [LocationResult].
     */
    private fun handlePlacesResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // get the location selected from the results
            if (result.data != null) {
                try {
                    val location =
                        result.data!!.getParcelableExtra<LocationResult>("location_result")
                    if (location != null) {
                        // If autocomplete results return the full geocode location result
                        // use it. Otherwise look up the full address details with a reverse
                        // geocode request
                        location.toAddress()?.let {
                            // A full address from the search is returned directly, with the same
                            // result as a confirmed map tap.
                            setResult(RESULT_OK, Intent().putExtra("address", it))
                            finish()
                        } ?: onMapClick(LatLng(location.latitude, location.longitude))
                    }
                } catch (e: Exception) {
                    AppLogger.logger.log(
                        "onMapClick: error parsing geocode response, %s",
                        e.message
                    )
                }
            }
        }
    }

    companion object {
        const val EXTRA_LONGITUDE = "longitude"

        const val EXTRA_LATITUDE = "latitude"

        private const val DEFAULT_LONGITUDE = -98.155058
        private const val DEFAULT_LATITUDE = 41.026863

        private const val REQ_CODE_LOCATION = 2121
    }
}
