/*
 * Shows one photo full-screen with photographer attribution and lets the user download it and pass
 * it to a crop screen. Tapping the toolbar action opens a progress dialog and calls
 * downloadAndCrop. Below Android Q that first asks for storage permission, and the permission
 * callback re-enters downloadAndCrop when it is granted. The download result arrives through a
 * UriObserver, which dismisses the dialog and either shows an error or launches
 * WallpaperCropActivity through cropLauncher. onCropResult finishes the activity once the crop
 * succeeds, and the progressDialog field is the state shared between opening and closing the
 * dialog.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.launcher3.Utilities
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.home.bible.verse.prayer.R
import com.belmerix.api.pexels.model.Photo
import com.belmerix.launcher3.dialogs.ProgressDialogFragment
import com.belmerix.wallpaper.WallpaperCropActivity
import dagger.hilt.android.AndroidEntryPoint
import app.games.AppLogger
import app.games.AppUtils
import com.bumptech.glide.request.RequestListener as ImageLoadListener
import app.games.ImageLoader
import com.bumptech.glide.request.target.Target as ImageTarget
import app.games.PermissionRequester

@AndroidEntryPoint
class WallpaperPreviewActivity : WallpaperPreviewBaseActivity() {

    /**
     * intentBuilder returns the companion itself, so callers can write
     * WallpaperPreviewActivity.intentBuilder.createIntent(...) as well as calling createIntent
     * directly.
     */
    companion object IntentBuilder {
        private const val KEY_WALLPAPER = "wallpaper"

        val intentBuilder: IntentBuilder get() = this

        /**
         * The photo travels under KEY_WALLPAPER, and onCreate reads it back with
         * getSerializableExtra under the same key.
         */
        fun createIntent(context: Context, wallpaper: Photo): Intent {
            return Intent(context, WallpaperPreviewActivity::class.java)
                .putExtra(KEY_WALLPAPER, wallpaper)
        }
    }

    /**
     * Holds the dialog opened by showDownloadProgress so a later callback can close it, and is
     * null while no dialog is open.
     */
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * onCreate assigns this before building any views, and every later member reads it on that
     * assumption.
     */
    private lateinit var wallpaper: Photo

    private val viewModel: CollectionWallpapersViewModel by viewModels()

    /**
     * The launcher is registered as a property initializer because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropResult)

    /**
     * Any result other than RESULT_OK, such as a cancelled crop, leaves the preview open so the
     * user can try again.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.wallpaper_set_confirmation_toast, Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * Allowing state loss keeps the dismissal from throwing if state was already saved, and
     * clearing the field makes a second call do nothing.
     */
    private fun dismissProgressDialog() {
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    /**
     * On API 29 and up no permission is checked, so the download starts at once and the observer
     * handles its first emitted Uri.
     */
    private fun downloadAndCrop() {
        if (!Utilities.ATLEAST_Q && !AppUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionRequester.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1001)
            onEvent("request_write_perms")
        } else {
            viewModel.download(wallpaper).also {
                it.observe(this, UriObserver<Uri>(it, this, this))
            }
        }
    }

    private fun showDownloadProgress() {
        ProgressDialogFragment.createWithMessageAndTheme(getString(com.belmerix.common_library.R.string.downloading), true).also {
            it.show(supportFragmentManager, "download_progress")
            progressDialog = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked before the intent extra, so a recreated activity uses the photo
        // it wrote in onSaveInstanceState.
        wallpaper = (savedInstanceState?.getSerializable(KEY_WALLPAPER) as? Photo)
            ?: (intent?.getSerializableExtra(KEY_WALLPAPER) as? Photo)
            ?: run {
                AppLogger.instance.log("onCreate: must provide wallpaper as intent extra")
                finish()
                // Returning here skips setContentView and the image load for an activity that is
                // already finishing.
                return
            }

        setContentView(R.layout.activity_wallpaper_preview)
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The authorship_link string is filled with the large image URL, the photo page URL and
        // the photographer name, and it is rendered as HTML so its links work.
        findViewById<TextView>(com.belmerix.common_library.R.id.img_show_attribution)?.let { v ->
            v.text = HtmlCompat.fromHtml(
                getString(R.string.authorship_link, wallpaper.src?.large, wallpaper.url, wallpaper.photographer),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            v.movementMethod = LinkMovementMethod.getInstance()
        }

        // Both listener callbacks return false, so Glide still applies the result or failure to
        // the ImageView as usual.
        ImageLoader.with(this)
            .load(wallpaper.src?.large)
            .placeholder(0)
            .override(0)
            .listener(object : ImageLoadListener<Drawable> {

                override fun onLoadFailed(
                    exception: GlideException?,
                    model: Any,
                    target: ImageTarget<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    onEvent("wallpaper_response_error")
                    Toast.makeText(this@WallpaperPreviewActivity, R.string.image_load_fail, Toast.LENGTH_SHORT).show()
                    // A preview with no image cannot be set as a wallpaper, so the screen closes
                    // after the toast.
                    finish()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: ImageTarget<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The spinner is hidden only once a drawable has arrived, so it stays visible
                    // while the image loads.
                    findViewById<View>(com.belmerix.common_library.R.id.progress_bar)?.visibility = View.GONE
                    return false
                }
            })
            .into(findViewById<ImageView>(R.id.image))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The id 101 is the one matched in onOptionsItemSelected, and SHOW_AS_ACTION_ALWAYS keeps
        // the action out of the overflow menu.
        menu.add(
            Menu.NONE,
            101,
            Menu.NONE,
            R.string.crop_and_set
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves exactly like the back button.
                onBackPressed()
                true
            }

            101 -> {
                // The progress dialog is shown before the permission check. On the permission path
                // it stays open while the system prompt is up, and a denial dismisses it.
                showDownloadProgress()
                downloadAndCrop()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1001 -> {
                // An empty result array means the request was cancelled. The progress dialog is
                // dismissed then, but no denial toast is shown.
                if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) dismissProgressDialog()
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onEvent("write_storage_granted", mapOf("screen" to getScreenName()))
                        // With permission now granted, this call takes the download branch, and
                        // the progress dialog opened by the menu tap is still showing.
                        downloadAndCrop()
                    } else {
                        onEvent("write_storage_denied", mapOf("screen" to getScreenName()))
                        Toast.makeText(this, "Permission required", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Without this, a recreated activity would fall back to the intent extra alone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_WALLPAPER, wallpaper)
    }

    override fun getScreenName(): String = "market_set_wallpaper"

    /**
     * Acts as a one-shot observer: it handles the first Uri emitted by the download LiveData and
     * then detaches.
     */
    class UriObserver<T : Any?>(
        private val data: LiveData<Uri>,
        private val owner: LifecycleOwner,
        private val activity: WallpaperPreviewActivity
    ) : Observer<Uri> {

        override fun onChanged(uri: Uri) {
            // The dialog closes whether the download succeeded or failed.
            activity.dismissProgressDialog()

            when (uri) {
                // An empty Uri is how a failed download is reported, so it gets an error toast
                // instead of a crop launch.
                Uri.EMPTY -> {
                    Toast.makeText(activity, R.string.image_download_error, Toast.LENGTH_SHORT).show()
                    activity.onEvent("wallpaper_response_error")
                }

                else -> {
                    activity.onEvent("market_to_wallpaper_crop")
                    activity.cropLauncher.launch(
                        Intent(activity, WallpaperCropActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            // The downloaded file's Uri goes in the intent data, and the crop
                            // screen works on that image.
                            data = uri
                        }
                    )
                }
            }
            // Detaching here stops a later emission from launching the crop again, and each new
            // menu tap attaches a fresh observer to the LiveData returned by download.
            data.removeObservers(owner)
        }
    }
}
