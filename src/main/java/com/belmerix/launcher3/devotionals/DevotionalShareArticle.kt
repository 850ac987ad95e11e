/*
 * Shows a bottom-sheet screen for sharing one devotional article, read from the
 * "devotional_article" intent extra. The sheet shows the article's image, a circular logo, the
 * title and the description, plus a list of apps that accept a plain-text send intent, with a
 * copy-link row at the top. Tapping an app sends it the share text limited to that package, then
 * closes the screen. Tapping copy-link puts the permalink on the clipboard. The nested adapter
 * draws both kinds of row and passes clicks back to `onItemClick` or `onCopyLink`. Analytics
 * events are sent when the sheet is shown, clicked, backed out of and destroyed.
 */
package com.belmerix.launcher3.devotionals

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.net.InternetDomainName
import com.home.bible.verse.prayer.R
import com.belmerix.launcher3.devotionals.models.Content
import com.belmerix.launcher3.util.FirebaseBaseActivity

import app.games.AppLogger
import app.games.BaseRecyclerAdapter as BaseListAdapter
import app.games.CircleCropTransformation as CircleTransform
import androidx.core.text.HtmlCompat
import app.games.ImageLoader
import app.games.ScreenUtils
import app.games.OnItemClickListener as ShareTargetListener
import app.games.ThemeAttrs

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class DevotionalShareArticle : FirebaseBaseActivity(), ShareTargetListener<DevotionalShareArticle.ShareTargetAdapter.ResolveTarget> {

    /**
     * Checked in onResume; when true the activity closes as soon as it returns to the foreground.
     */
    private var finishRequested: Boolean = false
    /**
     * Set from the article's permalink at the end of onCreate and read later by the copy and share
     * handlers.
     */
    private var shareUrl: String? = null
    private var content: Content? = null
    /**
     * Taken from the layout params of the bottom_sheet view in onCreate.
     */
    private var bottomSheet: BottomSheetBehavior<View>? = null

    /**
     * The URL is passed as the format argument of the shared_from_news_article string, and the
     * result goes into EXTRA_TEXT of a text/plain ACTION_SEND intent.
     */
    private fun createShareIntent(url: String?): Intent {
        val shareText = getString(R.string.shared_from_news_article, url)
        return Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, shareText)
    }

    /**
     * Uses shareUrl, falling back to the article permalink. If both are null, the !! throws inside
     * the try and the user sees the error toast instead of the copied toast.
     */
    private fun onCopyLink() {
        try {
            val systemService = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val title = content?.title
            val permalink = shareUrl ?: content?.permalink
            systemService.setPrimaryClip(ClipData.newUri(contentResolver, title, permalink!!.toUri()))
            Toast.makeText(this, com.belmerix.common_library.R.string.toast_copied_to_clipboard, Toast.LENGTH_LONG).show()
            onEvent("share_action_dialog_clicked", mapOf("key" to "copy"))
        } catch (e: Exception) {
            AppLogger.w("onCopyLink: error copying to clipboard, ${e.message}")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    private fun populateShareTargets(baseIntent: Intent) {
        val recyclerView = findViewById<RecyclerView>(com.belmerix.referrer.lib.R.id.recycler_view)
        val adapter = ShareTargetAdapter(this, this, this::onCopyLink)
        // Flag 0 lists every activity that accepts the base intent; each match becomes one
        // ResolveTarget row.
        val resolvedShareIntents = packageManager.queryIntentActivities(baseIntent, 0)
        val list: MutableList<ShareTargetAdapter.ShareTarget> = resolvedShareIntents.mapTo(mutableListOf()) {
            ShareTargetAdapter.ResolveTarget(it)
        }
        // Index 0 puts the copy-link row above all app rows.
        list.add(0, ShareTargetAdapter.CopyLinkTarget())
        adapter.setItems(list.toList())
        recyclerView.adapter = adapter
        // The progress bar is hidden and the sheet expanded only after the list has been handed to
        // the RecyclerView.
        findViewById<View>(com.belmerix.common_library.R.id.progress_bar)?.isVisible = false
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun buildLogoUri(urlString: String?): Uri? {
        return runCatching {
            "https://service.example/api/v2/og/logo".toUri().buildUpon()
                .appendQueryParameter("domain", urlString!!.toUri().run {
                    host ?: getRegistrableDomain(this)
                })
                .build()
        }.getOrNull()
    }

    /**
     * Walks the host up to its top private domain, for example "a.b.example.com" to "example.com".
     * InternetDomainName.from throws on a null or invalid host, and topPrivateDomain throws when
     * no public suffix is found; runCatching turns either into null.
     */
    fun getRegistrableDomain(uri: Uri): String? {
        return runCatching {
            var domain: InternetDomainName = InternetDomainName.from(uri.host)
            while (!domain.isTopPrivateDomain) {
                domain = domain.topPrivateDomain()
            }
            domain.toString()
        }.getOrNull()
    }

    override fun onItemClick(view: View, item: ShareTargetAdapter.ResolveTarget, position: Int) {
        try {
            val uri = shareUrl!!.toUri()
            val cleanedUri = uri.buildUpon().clearQuery().build().run {
                authority.takeUnless { it.isNullOrEmpty() } ?: host.takeUnless { it.isNullOrEmpty() } ?: "unknown"
            }
            onEvent("devotional_shared", mapOf("key" to cleanedUri))
        } catch (e: Exception) {
            AppLogger.w("onItemClicked: error logging share event, ${e.message}")
        }
        try {
            // setPackage sends the intent straight to the tapped app without a system chooser.
            // finish runs only if startActivity did not throw; on failure the sheet stays open and
            // a toast is shown.
            startActivity(createShareIntent(shareUrl!!).setPackage(item.resolveInfo.activityInfo.packageName))
            finish()
        } catch (e: Exception) {
            AppLogger.w("onItemClicked: error starting share target, ${e.message}")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        AppLogger.d("onBackPressed: ")
        // Logged before the default handling closes the activity.
        onEvent("share_action_dialog_clicked", mapOf("key" to "back"))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, a value of another type or a failed read leaves content null; the title
        // and description views then get null text and the logo falls back to the launcher icon.
        intent.takeIf { it.hasExtra("devotional_article") }?.let {
            content = try {
                it.getSerializableExtra("devotional_article") as? Content
            } catch (_: Exception) {
                null
            }
        }
        onEvent("share_action_dialog_shown")
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Lets the sheet appear over the lock screen and ask for the keyguard to be dismissed.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
        setContentView(R.layout.activity_devotional_share_article)
        // Requires bottom_sheet to be a direct child of a CoordinatorLayout whose behavior is a
        // BottomSheetBehavior; otherwise the cast throws during onCreate.
        bottomSheet = (findViewById<ViewGroup>(R.id.bottom_sheet).layoutParams
            as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
        bottomSheet?.apply {
            // Being hideable lets a swipe down reach STATE_HIDDEN, which the callback below turns
            // into finish.
            isHideable = true
            isFitToContents = true
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, offset: Float) {}
                override fun onStateChanged(view: View, state: Int) {
                    if (state == BottomSheetBehavior.STATE_HIDDEN) {
                        finish()
                    }
                }
            })
        }
        // The navigation bar height is read once and reused for both padding updates below.
        val navigationBarSize = ScreenUtils.getNavigationBarHeight(resources)
        findViewById<View>(R.id.root)?.apply {
            setPadding(left, top, right, bottom + navigationBarSize)
        }
        findViewById<View>(com.belmerix.referrer.lib.R.id.recycler_view)?.apply {
            setPadding(left, top, right, bottom + navigationBarSize)
        }
        ImageLoader.with(this).load(content?.featuredImage).into(findViewById<ImageView>(R.id.content_image))

        // The logo is cropped to a circle, shows a loading placeholder, and falls back to the
        // round launcher icon on error or a null model. When no URI can be built, the launcher
        // icon is set directly.
        buildLogoUri(content?.featuredImage)?.let {
            ImageLoader.with(this)
                .load(it)
                .placeholder(com.belmerix.common_library.R.drawable.ic_placeholder_loading)
                .error(R.mipmap.ic_launcher_round)
                .fallback(R.mipmap.ic_launcher_round)
                .transform(CircleTransform())
                .into(findViewById<ImageView>(R.id.app_icon))
        } ?: run {
            findViewById<ImageView>(R.id.app_icon).setImageResource(R.mipmap.ic_launcher_round)
        }
        findViewById<TextView>(R.id.title_text).text = content?.title
        findViewById<TextView>(R.id.content_text).text = content?.description
        // Assigned before populateShareTargets so the base intent used to find apps carries the
        // permalink.
        shareUrl = content?.permalink
        populateShareTargets(createShareIntent(shareUrl))
    }

    override fun onDestroy() {
        AppLogger.d("onDestroy: ")
        // Runs on every destroy, including the finish that follows a successful share or a hidden
        // sheet.
        onEvent("share_action_dialog_dismissed")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (finishRequested) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores null under the article key; onCreate reads the article only from the launching
        // intent, never from the saved bundle.
        outState.putParcelable("devotional_article", null)
    }

    /**
     * Wraps the base context with ViewPump so layout inflation in this activity goes through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Both listeners are nullable, and a click is ignored when its listener is null. The base
     * adapter gets an image loader for this context and null as its third argument.
     */
    class ShareTargetAdapter(
        private val context: Context,
        private val targetListener: ShareTargetListener<ShareTargetAdapter.ResolveTarget>?,
        private val copyLinkListener: (() -> Unit)?
    ) : BaseListAdapter<ShareTargetAdapter.ShareTarget, ShareTargetAdapter.TargetViewHolder>(context, ImageLoader.with(context), null) {

        /**
         * Marker types for the two kinds of row: a ResolveTarget wraps one matching app activity,
         * and a CopyLinkTarget carries no data.
         */
        abstract class ShareTarget
        class ResolveTarget(val resolveInfo: ResolveInfo) : ShareTarget()
        class CopyLinkTarget : ShareTarget()

        /**
         * The item layout must provide android.R.id.icon, android.R.id.title and R.id.extra, or
         * these lookups fail when a holder is created.
         */
        class TargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById(android.R.id.icon)
            val titleView: TextView = itemView.findViewById(android.R.id.title)
            val descriptionView: TextView = itemView.findViewById(R.id.extra)
        }

        override fun onBindViewHolder(holder: TargetViewHolder, item: ShareTarget, position: Int) {
            when (item) {
                is CopyLinkTarget -> {
                    holder.iconView.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_content_copy_white_24dp)?.apply {
                            // The copy icon is tinted with the theme accent color; the title
                            // string is parsed as HTML in legacy mode.
                            DrawableCompat.setTint(this, ThemeAttrs.getAccentColor(context))
                        }
                    )
                    holder.titleView.text = HtmlCompat.fromHtml(context.getString(com.belmerix.common_library.R.string.copy_link), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // Cleared because recycled holders may still hold an app description from an
                    // earlier row.
                    holder.descriptionView.text = null
                    holder.itemView.setOnClickListener { onCopyClicked(it) }
                }
                is ResolveTarget -> {
                    val activityInfo = item.resolveInfo.activityInfo
                    holder.iconView.setImageDrawable(
                        context.packageManager.getActivityIcon(
                            ComponentName(activityInfo.packageName, activityInfo.name)
                        )
                    )
                    holder.titleView.text = activityInfo.loadLabel(context.packageManager)
                    // A descriptionRes of 0 means the activity declares no description; otherwise
                    // the string is loaded from that app's own resources.
                    holder.descriptionView.text = if (activityInfo.descriptionRes > 0) {
                        context.packageManager.getResourcesForApplication(activityInfo.packageName).getString(activityInfo.descriptionRes)
                    } else {
                        null
                    }
                    holder.itemView.setOnClickListener { onTargetClicked(item, holder, it) }
                }
            }
        }

        override fun onCreateViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup, i: Int): TargetViewHolder {
            return TargetViewHolder(
                layoutInflater.inflate(
                    R.layout.activity_share_article_dialog_target_item,
                    viewGroup,
                    false
                )
            )
        }

        private fun onCopyClicked(view: View) {
            copyLinkListener?.invoke()
        }

        private fun onTargetClicked(item: ResolveTarget, holder: TargetViewHolder, view: View) {
            // Reports the holder's current bindingAdapterPosition, read at click time rather than
            // bind time.
            targetListener?.onItemClick(view, item, holder.bindingAdapterPosition)
        }
    }

    companion object {
        /**
         * Puts the article under the key onCreate reads; a null article opens the sheet with empty
         * text and the default logo.
         */
        fun open(context: Context, content: Content?) {
            context.startActivity(Intent(context, DevotionalShareArticle::class.java).putExtra("devotional_article", content))
        }
    }
}
