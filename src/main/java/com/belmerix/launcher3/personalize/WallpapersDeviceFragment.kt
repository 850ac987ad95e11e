/*
 * Shows the device's gallery images as a thumbnail grid and sends a tapped image to
 * WallpaperCropActivity. Once the view exists it checks the image-read permission for the running
 * Android version. If granted, it queries MediaStore and hands the cursor to ThumbnailAdapter;
 * otherwise it shows a permission panel whose button requests access, and a grant runs the same
 * load. A click travels from the adapter, which reads the row id at the clicked position, through
 * onItemClick to openCropper. A RESULT_OK from the cropper shows a confirmation toast.
 */
package com.belmerix.launcher3.personalize

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger
import app.games.OnItemClickListener
import app.games.GridSpacingItemDecoration as SpacingDecoration
import com.android.launcher3.Utilities
import com.home.bible.verse.prayer.R
import com.belmerix.wallpaper.WallpaperCropActivity

class WallpapersDeviceFragment : PersonalizeFragment() {
    companion object {
        @JvmStatic
        fun create(): WallpapersDeviceFragment {
            return WallpapersDeviceFragment()
        }
    }

    /**
     * Activity-result launchers must be registered before the fragment reaches CREATED, hence
     * property initializers. This one routes the cropper's result to the toast.
     */
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { showSetWallpaperToast(it) }

    /**
     * The callback receives whether the single requested permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onStoragePermissionResult
    )
    /**
     * Built once in onCreate, so it outlives view recreation. Each new RecyclerView gets it in
     * onCreateView.
     */
    private var adapter: ThumbnailAdapter? = null
    /**
     * Assigned in onCreateView. Until then it is null, which is why callers use safe calls.
     */
    private var permissionLayout: ViewGroup? = null
    private var emptyLayout: ViewGroup? = null

    override fun getTitle(context: Context?): String? {
        return context?.getString(R.string.my_photos)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ThumbnailAdapter(
            requireContext().applicationContext,
            OnItemClickListener(::onItemClick)
        )
    }

    private fun onItemClick(view: View?, id: Long?, position: Int) {
        // Only the MediaStore row id matters here. It picks the image to crop.
        openCropper(id!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(
            R.layout.fragment_wallpapers_device, container, false
        )
        // 4dp converted to pixels and passed as both spacing arguments.
        val spacing = Utilities.pxFromDp(4f)
        val recyclerView = root.findViewById<RecyclerView>(R.id.device_recycler_view)
        recyclerView.addItemDecoration(
            SpacingDecoration(spacing, spacing, false)
        )
        recyclerView.adapter = adapter
        emptyLayout = root.findViewById(R.id.empty_layout)
        permissionLayout = root.findViewById(R.id.permission_layout)
        // The button only starts the request. Loading happens later in onStoragePermissionResult
        // on a grant.
        root.findViewById<View>(R.id.permission_button)
            .setOnClickListener(::onPermissionButtonClick)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, but its cursor is closed with each view.
        adapter?.closeCursor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From Android 13 (TIRAMISU) image reads need READ_MEDIA_IMAGES, and older versions use
        // READ_EXTERNAL_STORAGE. requestStoragePermission makes the same choice.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        if (ContextCompat.checkSelfPermission(requireActivity(), permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            loadDeviceImages()
        } else {
            permissionLayout?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("Recycle")
    private fun loadDeviceImages() {
        permissionLayout?.visibility = View.GONE
        // A null projection returns all columns. Rows come in descending _ID order, e.g. ids 42,
        // 17, 3.
        val c = requireContext().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
            MediaStore.Images.Media._ID + " desc"
        )
        // moveToFirst is false for a zero-row cursor, so an empty gallery or a null cursor shows
        // the empty layout instead.
        if (c != null && c.moveToFirst() && !c.isAfterLast) {
            emptyLayout?.visibility = View.GONE
            adapter?.swapCursor(c)
        } else {
            AppLogger.error("loadDeviceImages: error loading images")
            emptyLayout?.visibility = View.VISIBLE
        }
    }

    private fun onPermissionButtonClick(view: View) {
        requestStoragePermission()
    }

    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun showSetWallpaperToast(result: ActivityResult) {
        // A cancelled or failed crop shows nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(
                requireContext(),
                R.string.wallpaper_set_confirmation_toast,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onStoragePermissionResult(isGranted: Boolean) {
        AppLogger.log("storagePermissionResult: %s", isGranted)
        if (isGranted) {
            // A denial is only logged, and the permission panel stays visible.
            loadDeviceImages()
        }
    }

    private fun openCropper(id: Long) {
        val uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            id
        )
        val intent = Intent(requireActivity(), WallpaperCropActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            data = uri
        }
        cropLauncher.launch(intent)
    }

    private class ThumbnailAdapter(
        private val context: Context,
        private val clickListener: OnItemClickListener<Long?>?,
    ) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder>() {
        /**
         * Set by swapCursor and closed by closeCursor. It is shared by binding and click handling,
         * which both reposition it.
         */
        private var cursor: Cursor? = null
        /**
         * Index of the _ID column, or -1 when swapCursor receives null.
         */
        private var idColumn = 0
        fun closeCursor() {
            // The isClosed check skips a second close, and any exception from close is swallowed.
            if (cursor != null && !cursor!!.isClosed) {
                try {
                    cursor?.close()
                } catch (e: Exception) {
                }
            }
        }

        override fun onBindViewHolder(holder: ThumbnailHolder, position: Int) {
            // The cursor must sit on this row before loadThumbnail reads the id from it.
            cursor?.moveToPosition(position)
            // Fall back to the mini thumbnail when the full-screen one is unavailable
            var thumbnail = loadThumbnail(MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)
            if (thumbnail == null) {
                thumbnail = loadThumbnail(MediaStore.Images.Thumbnails.MINI_KIND)
            }
            if (thumbnail != null) {
                holder.imageView.setImageBitmap(thumbnail)
            } else {
                holder.imageView.setImageResource(com.belmerix.common_library.R.drawable.ic_placeholder_loading)
            }
            // The listener is re-set on every bind. The position is resolved at click time.
            holder.itemView.setOnClickListener { view -> onItemClicked(holder, view) }
        }

        private fun loadThumbnail(kind: Int): Bitmap? {
            var thumbnail: Bitmap? = null
            // Any exception from the lookup is logged and yields null, so onBindViewHolder falls
            // back to the next kind or to the placeholder.
            try {
                cursor?.let {
                    val id = it.getLong(idColumn)
                    thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                        context.contentResolver,
                        id,
                        kind,
                        BitmapFactory.Options()
                    )
                }
            } catch (e: Exception) {
                AppLogger.error("getThumbnail: error loading thumbnail. %s", e.message)
            }
            return thumbnail
        }

        fun swapCursor(cursor: Cursor?) {
            this.cursor = cursor
            idColumn = cursor?.getColumnIndex(MediaStore.Images.Media._ID) ?: -1
            // The whole data set is replaced, so every item is rebound.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // One item per cursor row. With no cursor yet, the grid is empty.
            return cursor?.count ?: 0
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ThumbnailHolder {
            // With a null parent, the item root's XML layout params are not applied, and
            // RecyclerView supplies its layout manager's defaults.
            val view = View.inflate(
                parent.context,
                R.layout.activity_collection_wallpapers_wallpaper_item,
                null
            )
            return ThumbnailHolder(view)
        }

        private fun onItemClicked(holder: ThumbnailHolder, view: View) {
            if (clickListener != null) {
                // Position is read at click time, not captured at bind, so it stays correct after
                // item moves; a NO_POSITION (-1) click is ignored.
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                // Moves the cursor to the tapped row so the id matches the tapped image.
                cursor?.moveToPosition(position)
                val id = cursor?.getLong(idColumn)
                clickListener.onItemClick(view, id, position)
            }
        }

        class ThumbnailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The item layout must contain R.id.image. Otherwise findViewById returns null and
             * this non-null property throws.
             */
            val imageView: ImageView = itemView.findViewById(R.id.image)

        }
    }
}
