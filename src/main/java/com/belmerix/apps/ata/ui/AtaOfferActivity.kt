/*
 * Shows one offer in a list whose rows come from the offer's content entities, plus a header, a
 * rating row and a download button. onCreate takes an offer id or name from the saved state or the
 * intent, hands it to AtaOffersViewModel and sends each loaded offer to onOfferLoaded. showOffer
 * builds the rows and gives them to OfferAdapter, which is wrapped by MaxRecyclerAdapterLazy so
 * native ads are placed among the rows as AdapterWrapper5 sets. AtaOfferScrollListener reads the
 * activity's titleView and headerIndex, so titleView must be assigned in onCreate before any
 * scroll event arrives.
 */
package com.belmerix.apps.ata.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.Entity
import com.belmerix.apps.ata.model.MetaData
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.spoco.lib.R
import app.games.AppBarScrollListener as AppBarElevationListener
import app.games.AppLogger
import app.games.HtmlElementsAdapter as ItemAdapter
import app.games.SpacingItemDecoration
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager

class AtaOfferActivity : FirebaseBaseActivity() {

    companion object {

        /**
         * onCreate reads the "offer_id" extra and keeps it only when it is positive.
         */
        fun createIntent(context: Context, id: Int): Intent {
            return Intent(context, AtaOfferActivity::class.java).putExtra("offer_id", id)
        }

        /**
         * The name is used only when there is no positive id, because onCreate passes the id to
         * the view model first.
         */
        fun createIntentForName(context: Context, name: String): Intent {
            return Intent(context, AtaOfferActivity::class.java).putExtra("offer_name", name)
        }
    }

    /**
     * Null means no positive id was found, since onCreate turns values of 0 or less into null with
     * takeIf.
     */
    private var offerId: Int? = null
    private var offerName: String? = null

    private lateinit var titleView: TextView

    /**
     * Position of the header row in the adapter list, which AtaOfferScrollListener compares with
     * the first visible position. It stays null until showOffer runs, and the listener then treats
     * it as 0.
     */
    private var headerIndex: Int? = null

    private val viewModel: AtaOffersViewModel by viewModels()

    /**
     * Created the first time MaxRecyclerAdapterLazy asks for it through the supplier lambda below.
     */
    private val adapter: OfferAdapter by lazy {
        OfferAdapter(this@AtaOfferActivity)
    }

    /**
     * Ad-wrapping adapter that onCreate installs on the RecyclerView. onDestroy destroys it only
     * if its value was ever created.
     */
    private val adapterLazy = MaxRecyclerAdapterLazy(
        { this@AtaOfferActivity },
        { adapter },
        { getString(R.string.native_cpa_offers) },
        { screenName },
        MaxNativeAdViewBindings.Medium().build(),
        AdapterWrapper5
    )

    /**
     * Maps each entity's type tag to an adapter element and keeps their order. A null list gives
     * an empty list, and unknown tags are dropped; for example, the tags "p", "video", "h2" give a
     * Paragraph and a Header2. A known tag whose content (or listContent for "ul") is null throws
     * at the !!.
     */
    private fun parseEntities(entities: List<Entity>?): List<ItemAdapter.HtmlElement> {

        if (entities == null)
            return emptyList()

        val parsedItems = mutableListOf<ItemAdapter.HtmlElement>()

        for (entity in entities) {

            val parsedItem = when (entity.type) {

                "p" -> ItemAdapter.Paragraph(entity.content!!)

                "img" -> ItemAdapter.Image(entity.content!!)

                "ul" -> ItemAdapter.UnorderedList(entity.listContent!!)

                "h1" -> ItemAdapter.Header1(entity.content!!)

                "h2" -> ItemAdapter.Header2(entity.content!!)

                "h3" -> ItemAdapter.Header3(entity.content!!)

                "h4" -> ItemAdapter.Header4(entity.content!!)

                "h5" -> ItemAdapter.Header5(entity.content!!)

                "h6" -> ItemAdapter.Header6(entity.content!!)

                else -> null
            }

            // The else branch yields null, and this skips it, so only the recognised entities
            // reach the result.
            parsedItem?.run {
                parsedItems.add(parsedItem)
            }
        }

        return parsedItems
    }

    /**
     * Opens the store page for the package through a market URI if any activity resolves it.
     * Otherwise it offers the https store page in a chooser. Any exception along the way is logged
     * and shown as a short toast.
     */
    private fun openPlayStore(packageName: String) {

        try {

            val marketUri = Uri.Builder()
                .scheme("market")
                .authority("details")
                .appendQueryParameter("id", packageName)
                .build()

            val marketIntent = Intent(Intent.ACTION_VIEW).setData(marketUri)

            val appsFound = packageManager.queryIntentActivities(marketIntent, 0)

            if (appsFound.isNotEmpty()) {
                startActivity(marketIntent)
            } else {

                val webUri = Uri.Builder()
                    .scheme("https")
                    .authority("play.google.com")
                    .appendPath("store")
                    .appendPath("apps")
                    .appendPath("details")
                    .appendQueryParameter("id", packageName)
                    .build()

                val webIntent = Intent(Intent.ACTION_VIEW, webUri)
                startActivity(
                    Intent.createChooser(
                        webIntent,
                        getString(R.string.open_with)
                    )
                )
            }

        } catch (e: Exception) {
            AppLogger.instance.error("parseOffer: error opening play store, ${e.message}")
            Toast.makeText(this, R.string.play_store_error, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * A null response or null content returns early, so the progress view stays visible and the
     * list is not shown.
     */
    private fun onOfferLoaded(offer: AtaOfferResponse?) {

        offer ?: return

        val content = offer.content ?: return

        showOffer(content)

        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    /**
     * The final row order is: Header1 at 0, MetaDataItem at 1 (when metadata exists), the
     * BlankItem, the interleaved content, and last the DownloadItem.
     */
    private fun showOffer(offer: AtaOffer) {

        titleView.text = offer.title

        val entities = parseEntities(offer.entities)

        val items = if (entities.isNotEmpty()) {

            // items of view type 9908 each start a section, the other items are split evenly between them
            val (adUnits, otherEntities) = entities.partition { it.type() == 9908 }

            if (adUnits.isNotEmpty()) {

                // Integer division sets the chunk size: 7 other items and 3 sections give chunks
                // of 2, so 4 groups. The chunk size is at least 1, so fewer other items than
                // sections (including none) still works.
                val groups = otherEntities.chunked(maxOf(1, otherEntities.size / adUnits.size))

                // With 3 sections and only 2 other items, the chunk size is max(1, 0) = 1. This
                // gives [U1, a], [U2, b] and then [U3] on its own.
                val unitIterator = adUnits.iterator()
                val groupIterator = groups.iterator()

                val interleaved = mutableListOf<List<ItemAdapter.HtmlElement>>()

                // Pairs sections with groups while both remain; any leftover section items or
                // trailing groups (in the 7/3 example the fourth chunk of 1 item) are appended after.
                while (unitIterator.hasNext() && groupIterator.hasNext()) {

                    val unit = unitIterator.next()
                    val group = groupIterator.next()

                    interleaved.add(listOf(unit) + group)
                }

                unitIterator.forEach { interleaved.add(listOf(it)) }
                groupIterator.forEach { interleaved.add(it) }

                interleaved.flatten()
            } else {
                entities
            }
        } else {
            // When no entity is recognised, only the title is set. The adapter keeps its old items
            // and offer_content stays hidden.
            return
        }.toMutableList()

        // BlankItem's default height of 0 is applied as the row height in onBindViewHolder.
        items.add(0, OfferAdapter.BlankItem())

        val parsedItems = items.toList()

        parsedItems.indexOfFirst { it.type() == 9908 }

        // Header at 0 means the header is always the first row, and the listener's fade is keyed
        // to position 0.
        headerIndex = 0

        val allItems = parsedItems.toMutableList()

        allItems.add(
            headerIndex!!, ItemAdapter.Header1(
                offer.title, offer.featuredImage
            )
        )

        // Without metadata there is neither a rating row nor a download button.
        offer.metaData?.let { metaData ->

            allItems.add(
                headerIndex!! + 1, OfferAdapter.MetaDataItem(metaData)
            )

            // The download button's callback opens the store for the package named in the
            // metadata.
            allItems.add(
                OfferAdapter.DownloadItem(
                    packageName = metaData.packageName
                ) { _, packageName ->
                    openPlayStore(packageName)
                }
            )
        }

        adapter.items = allItems.toList()

        // The content view is made visible only after the rows have been handed to the adapter.
        findViewById<View>(R.id.offer_content).visibility = View.VISIBLE

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // offerId is still null here on a new instance, so the fallback default in both lookups
        // below is 0.
        val savedOfferId = offerId

        // A restored bundle takes precedence over the intent, so a recreated activity keeps the id
        // it had saved.
        if (savedInstanceState != null) {

            offerId = savedInstanceState.getInt(
                "offer_id", savedOfferId ?: 0
            ).takeIf {
                it > 0
            }

        } else {
            intent?.run {
                offerId = getIntExtra("offer_id", savedOfferId ?: 0).takeIf { it > 0 }
            }
        }

        // The name follows the same precedence: the saved state first, then the intent extra.
        val savedOfferName = savedInstanceState?.getString("offer_name")

        if (savedOfferName != null) {
            offerName = savedOfferName
        } else {
            intent?.getStringExtra("offer_name")?.let {
                offerName = it
            }
        }

        // With no positive id and no non-empty name, the activity finishes before inflating any
        // layout.
        if (offerId == null || offerId == 0) {
            if (offerName == null || offerName!!.isEmpty()) {
                finish()
                return
            }
        }

        // A null id is sent as the text "null", as happens when the offer was opened by name.
        onEvent("ata_activity_opened", mapOf("id" to offerId.toString()))

        AppLogger.instance.debug("onCreate: id = [$offerId], name = [$offerName]")

        setContentView(R.layout.activity_ata_offer)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this@AtaOfferActivity,
                    R.drawable.ic_arrow_back
                )
            )
        }

        // Must be set before the scroll listener runs, because the listener reads titleView on
        // every scroll event.
        titleView = findViewById(R.id.title)

        findViewById<RecyclerView>(R.id.recycler_view).apply {

            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(
                        R.dimen.item_spacing
                    )
                )
            )

            // The elevation listener is added only when the layout has an app bar.
            this@AtaOfferActivity.findViewById<AppBarLayout>(
                R.id.app_bar
            )?.let { appBarLayout ->
                addOnScrollListener(
                    AppBarElevationListener(
                        appBarLayout,
                        0,
                        resources.getDimensionPixelSize(R.dimen.app_bar_elevation_distance)
                    )
                )
            }

            // The listener casts the RecyclerView's layout manager to LinearLayoutManager when it
            // is constructed. A layout manager must therefore already be set, and be of that type,
            // or construction throws.
            addOnScrollListener(
                AtaOfferScrollListener(
                    view = this, activity = this@AtaOfferActivity
                )
            )

            // The adapter installed here is the ad-wrapping one, not OfferAdapter directly;
            // reading value here creates it.
            adapter = adapterLazy.value
        }

        viewModel.offer.observe(this) {

            onOfferLoaded(it)

        }

        // When both are present, the id wins over the name.
        if (offerId != null) {
            viewModel.setOfferId(offerId!!)
        } else if (offerName != null) {
            viewModel.setName(offerName!!)
        }

    }

    /**
     * The isInitialized check avoids creating the ad adapter just to destroy it.
     */
    override fun onDestroy() {
        if (adapterLazy.isInitialized()) adapterLazy.value.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saved values are read back in onCreate ahead of the intent extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        offerId?.run {
            outState.putInt("offer_id", offerId!!)
        }
        offerName?.run {
            outState.putString("offer_name", offerName)
        }
    }

    /**
     * Extends the HTML element adapter with three extra row types: metadata, download and blank.
     * Each type has its own item class, view holder and layout, and anything else goes to the base
     * class.
     */
    class OfferAdapter(private val context: Context) : ItemAdapter(context) {

        companion object {

            /**
             * The view type ids come from incrementCounter when the companion is initialised, and
             * onCreateViewHolder matches against them.
             */
            val metaDataViewType = incrementCounter()

            val downloadViewType = incrementCounter()

            val blankViewType = incrementCounter()
        }

        class MetaDataItem(val metaData: MetaData) : HtmlElement {
            override fun type(): Int {
                return metaDataViewType
            }
        }

        class DownloadItem(val packageName: String, val listener: (View, String) -> Unit) : HtmlElement {

            override fun type(): Int {
                return downloadViewType
            }
        }

        class BlankItem(val height: Int = 0) : HtmlElement {

            override fun type(): Int {
                return blankViewType
            }
        }

        class MetaDataViewHolder(itemView: View) : HtmlViewHolder(itemView) {

            private val ratingBar = itemView.findViewById<AppCompatRatingBar>(
                R.id.rating_stars
            )

            private val ratingLabel = itemView.findViewById<TextView>(
                R.id.rating_stars_label
            )

            private val priceLabel = itemView.findViewById<TextView>(
                R.id.price_label
            )

            @SuppressLint("SetTextI18n")
            fun bind(item: MetaDataItem) {

                ratingBar.apply {
                    // Stars are scaled by 10 onto a 0 to 50 bar, and toInt truncates. For example,
                    // 4.35 stars gives progress 43.
                    max = 50
                    progress = (item.metaData.ratingStars * 10).toInt()
                }

                // This gives a label such as "4.3 / 5.0".
                ratingLabel.text = item.metaData.ratingStars.toString() + " / 5.0"

                priceLabel.text = item.metaData.price
            }
        }

        class DownloadViewHolder(itemView: View) : HtmlViewHolder(itemView) {

            private val downloadButton = itemView.findViewById<TextView>(
                R.id.download
            )

            fun bind(item: DownloadItem) {

                // The listener gets the clicked view and the package name, and in showOffer it
                // opens the store.
                downloadButton.setOnClickListener { v ->
                    item.listener.invoke(v, item.packageName)
                }

            }
        }

        class BlankViewHolder(itemView: View) : HtmlViewHolder(itemView)

        /**
         * The BlankItem's height is set as fresh layout params on each bind.
         */
        override fun onBindViewHolder(holder: HtmlViewHolder, position: Int) {
            when (holder) {
                is MetaDataViewHolder -> holder.bind(item = items[position] as MetaDataItem)
                is DownloadViewHolder -> holder.bind(item = items[position] as DownloadItem)

                is BlankViewHolder -> holder.itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (items[position] as BlankItem).height
                )

                else -> super.onBindViewHolder(holder, position)
            }
        }

        /**
         * Only the metadata and download rows are resolved here; BlankItem and the HTML elements
         * are resolved by the base class.
         */
        override fun getItemViewType(position: Int): Int {

            return when (items[position]) {

                is MetaDataItem -> metaDataViewType

                is DownloadItem -> downloadViewType

                else -> super.getItemViewType(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HtmlViewHolder {

            return when (viewType) {
                metaDataViewType -> {

                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.item_ata_offer_meta_data, parent, false
                    )

                    MetaDataViewHolder(itemView)
                }

                downloadViewType -> {

                    val itemView = LayoutInflater.from(context).inflate(
                        R.layout.item_ata_offer_download, parent, false
                    )

                    DownloadViewHolder(itemView)
                }

                blankViewType -> {

                    // An empty FrameLayout whose height is set later in onBindViewHolder.
                    val itemView = FrameLayout(context)

                    BlankViewHolder(itemView)
                }
                else -> {
                    super.onCreateViewHolder(parent, viewType)
                }
            }

        }
    }


  // first native ad at position 4, then one every 8 items
  object AdapterWrapper5 : (com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) -> Unit {
    /**
     * Called with the placer settings when MaxRecyclerAdapterLazy receives this object.
     */
    override fun invoke(settings: com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) {
      settings.addFixedPosition(4)
      settings.setRepeatingInterval(8)
    }
  }

  /**
   * Returns the activity's default view model factory each time it is invoked.
   */
  class DefaultFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
  }

  /**
   * Returns the activity's view model store each time it is invoked.
   */
  class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
  }

  // Fades in the title and slides it into place while the header item scrolls out of view.
  class AtaOfferScrollListener(view: RecyclerView, private val activity: AtaOfferActivity) : RecyclerView.OnScrollListener() {

    /**
     * Cast once here, so the RecyclerView's layout manager must already be a LinearLayoutManager
     * when this listener is built.
     */
    private val layoutManager = view.layoutManager as LinearLayoutManager
    private val recyclerRect = Rect()
    private val itemRect = Rect()
    /**
     * Height of the title's parent, refreshed on each scroll state change. It is 0 until the first
     * state change, so the title is not offset before then.
     */
    private var lastTitleHeight = 0f

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      val view = activity.titleView
      val parent = view.parent as ViewGroup
      lastTitleHeight = parent.height.toFloat()
    }

    /**
     * While the header row is first, the value grows as the header scrolls out. With a header 400
     * px tall whose visible bottom is 100 px below the list top, it is 1 - 100/400 = 0.75, giving
     * alpha 0.75 and an offset of a quarter of lastTitleHeight. Past the header the title is fully
     * shown, and before it (including position -1 when the list is empty) the title is hidden.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      val first = layoutManager.findFirstVisibleItemPosition()
      val viewPercentVis = if (first == activity.headerIndex) {
        var itemPercentVis = 0f
        val firstView = layoutManager.findViewByPosition(first)
        if (firstView != null) {
          recyclerView.getGlobalVisibleRect(recyclerRect)
          firstView.getGlobalVisibleRect(itemRect)
          val viewTop = itemRect.bottom - recyclerRect.top
          itemPercentVis = 1f - (viewTop.toFloat() / firstView.height)
        }

        // Caps the value at 1, which is reached when the header's visible bottom meets the list
        // top.
        itemPercentVis.coerceAtMost(1f)
      } else if (first > (activity.headerIndex ?: 0)) {
        activity.titleView.alpha = 1f
        AppLogger.instance.log("translation y = 0")
        activity.titleView.translationY = 0f
        return
      } else {
        activity.titleView.alpha = 0f
        AppLogger.instance.log("translation y = $lastTitleHeight")
        activity.titleView.translationY = lastTitleHeight
        return
      }

      activity.titleView.alpha = viewPercentVis
      // The offset shrinks to 0 as the header leaves, sliding the title up into place.
      val yPos = lastTitleHeight * (1 - viewPercentVis)
      AppLogger.instance.log("translation y = $yPos, percent vis = $viewPercentVis")
      activity.titleView.translationY = yPos
    }
  }
}
