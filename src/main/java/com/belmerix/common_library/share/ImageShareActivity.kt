/*
 * Hosts the image-sharing screen. Callers build its launch Intent with newInstance, which stores a
 * type code and the ShareInfo parcel as extras. On first creation, onCreate reads those extras
 * once and picks the matching parcel class. It then starts that variant's image loading, stores
 * the info in the view model, requests the native ad and seeds the message text. The
 * activity-scoped view model survives configuration changes, and isInfoAvailable keeps that setup
 * from repeating on recreation. Screen flow and back handling go to the injected ShareCoordinator,
 * and permission results go to the injected PermissionService.
 */
package com.belmerix.common_library.share

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import app.games.AppLogger
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.ImageShareActivityBinding
import androidx.activity.viewModels
import com.belmerix.common_library.networking.DefaultShareApiService
import com.belmerix.common_library.services.permissions.PermissionService
import com.belmerix.common_library.share.coordinator.ShareCoordinator
import com.belmerix.common_library.share.data.ShareInfo
import com.belmerix.common_library.share.data.ShareInfoWithDefaultRemoteInitial
import com.belmerix.common_library.share.data.ShareInfoWithLocalInitial
import com.belmerix.common_library.share.data.ShareInfoWithRandomInitial
import com.belmerix.common_library.share.data.ShareInfoWithRemoteInitial
import com.belmerix.common_library.share.data.enums.ShareInfoType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ImageShareActivity : Hilt_ImageShareActivity() {

    private val viewModel: ShareViewModel by viewModels()

    @Inject
    lateinit var imageReadWritePermissionService: PermissionService

    @Inject
    lateinit var apiService: DefaultShareApiService

    @Inject
    lateinit var coordinator: ShareCoordinator

    private lateinit var binding: ImageShareActivityBinding

    companion object {
        /**
         * The type code under EXTRA_TYPE decides which parcel class setInitialValues reads
         * EXTRA_INFO as, so both keys are always written together.
         */
        private const val EXTRA_TYPE = "e_t"
        private const val EXTRA_INFO = "e_i"

        fun newInstance(
            context: Context,
            info: ShareInfo
        ): Intent {
            val intent = Intent(context, ImageShareActivity::class.java)
            // A ShareInfo that matches none of these branches leaves the Intent with no extras, so
            // the activity shows the error toast and finishes.
            when (info) {
                is ShareInfoWithDefaultRemoteInitial -> {
                    intent.putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.DEFAULT_REMOTE.value,
                            EXTRA_INFO to info
                        )
                    )
                }
                is ShareInfoWithRemoteInitial -> {
                    intent.putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.FROM_REMOTE.value,
                            EXTRA_INFO to info
                        )
                    )
                }
                is ShareInfoWithLocalInitial -> {
                    intent.putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.FROM_LOCAL.value,
                            EXTRA_INFO to info
                        )
                    )
                }
                is ShareInfoWithRandomInitial -> {
                    intent.putExtras(
                        bundleOf(
                            EXTRA_TYPE to ShareInfoType.RANDOM_INITIAL_IMAGE.value,
                            EXTRA_INFO to info
                        )
                    )
                }
            }
            return intent
        }
    }

    private fun loadAds() {
        // The ad unit and tokens all come from the stored info, so nothing is requested before
        // setInfo has run. If the layout has no ad_view, nothing happens.
        if (viewModel.isInfoAvailable) {
            findViewById<LifecycleAwareNativeAdView>(R.id.ad_view)?.let {
                with(it) {
                    adUnitId = viewModel.info.adUnitId
                    screenName = viewModel.info.adScreenName
                    clickToken = viewModel.info.adjustClickToken
                    impressionToken = viewModel.info.adjustImpressionToken
                    makeRequest(this@ImageShareActivity)
                }
            }
        }
    }

    private fun setInitialValues() {
        // getInt reads a missing EXTRA_TYPE as 0, and that value is handed to fromValue. The type
        // is null when there are no extras at all.
        val type = intent.extras?.let { bundle ->
            ShareInfoType.fromValue(bundle.getInt(EXTRA_TYPE))
        }

        type?.let {
            // Each branch reads the parcel as the class its type code promises and starts that
            // variant's image load. A parcel that is missing or unreadable as that class gives a
            // null info and the error path below.
            val info: ShareInfo? = when (it) {
                ShareInfoType.DEFAULT_REMOTE -> {
                    intent.extras?.let { bundleInfo ->
                        val parcel =
                            bundleInfo.getParcelable<ShareInfoWithDefaultRemoteInitial>(EXTRA_INFO)
                        parcel?.let {
                            // This single call both fetches the collection's images and picks the
                            // default. That is why the later getOtherImages call skips this type.
                            viewModel.getOtherImagesAndSetDefault(
                                this,
                                parcel.collectionId
                            )

                            parcel
                        }
                    }
                }
                ShareInfoType.FROM_LOCAL -> {
                    intent.extras?.let { bundleInfo ->
                        val parcel =
                            bundleInfo.getParcelable<ShareInfoWithLocalInitial>(EXTRA_INFO)
                        parcel?.let {
                            // The local variant needs no network: the bundled resource is decoded
                            // right away and the bitmap is handed straight to the view model.
                            viewModel.setLocalBitmap(
                                BitmapFactory.decodeResource(
                                    resources,
                                    parcel.backGroundImageResId
                                )
                            )
                            parcel
                        }
                    }
                }
                ShareInfoType.FROM_REMOTE -> {
                    intent.extras?.let { bundleInfo ->
                        val parcel =
                            bundleInfo.getParcelable<ShareInfoWithRemoteInitial>(EXTRA_INFO)
                        parcel?.let {
                            // The remote variant downloads its background from the URL carried in
                            // the parcel.
                            viewModel.downloadMainImage(this, it.backGroundImageUrl, "")
                            parcel
                        }
                    }
                }
                ShareInfoType.RANDOM_INITIAL_IMAGE -> {
                    intent.extras?.let { bundleInfo ->
                        val parcel =
                            bundleInfo.getParcelable<ShareInfoWithRandomInitial>(EXTRA_INFO)
                        parcel?.let {
                            // The random variant asks the view model for an initial image from the
                            // parcel's collection.
                            viewModel.getRandomInitialImage(this, parcel.collectionId)
                            parcel
                        }
                    }
                }
            }

            // setInfo must come first, because loadAds and the reads of viewModel.info below all
            // go through the stored info.
            info?.let { shareInfo ->
                viewModel.setInfo(shareInfo)
                loadAds()
                // Here it is the outer ShareInfoType, not the parcel. For example, FROM_LOCAL
                // fetches the other images here, while DEFAULT_REMOTE already did so above.
                if (it != ShareInfoType.DEFAULT_REMOTE) {
                    viewModel.getOtherImages(viewModel.info.collectionId)
                }
                viewModel.setMessageText(viewModel.info.message)
            } ?: run {
                AppLogger.log(
                    "setInitialValues: Info cannot be null. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}"
                )

                AppLogger.log(
                    "setInitialValues: Type was ${ShareInfoType::class.java.name} but no matching parcelable info was found."
                )

                Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT)
                    .show()

                // With no info the screen has nothing to show, so it closes after the toast.
                finish()
            }
        } ?: run {
            AppLogger.log(
                "setInitialValues: Type cannot be null. Please check your instantiation of ${ImageShareActivity::class.java.simpleName}"
            )

            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_SHORT).show()
            // A missing or unrecognised type code ends the screen the same way as missing info.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageShareActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = ""

        // After a rotation the retained view model already holds the info, so the extras are not
        // parsed again and the images are not reloaded.
        if (viewModel.isInfoAvailable.not()) {
            setInitialValues()
        }

        // This runs on every creation, including recreation, so the coordinator sets up its first
        // screen each time.
        coordinator.showInitialScreen()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The framework handles the result first, then the same arguments are passed to the
        // permission service.
        imageReadWritePermissionService.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onBackPressed() {
        // super is not called, so back presses never close the activity directly. The coordinator
        // alone decides what happens.
        coordinator.onBackPressed()
    }

}
