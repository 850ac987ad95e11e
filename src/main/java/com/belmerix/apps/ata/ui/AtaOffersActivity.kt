/*
 * Lists offers page by page and opens an offer's detail screen when its row is tapped. onCreate
 * asks the view model for page 1, and each emission of the offers LiveData appends that page and
 * records whether the last page has been reached. The endless scroll listener calls
 * tryLoadNextPage for more pages, and onLoadFinished is called after every emission so it can ask
 * again. Native ads are mixed into the list by wrapping the adapter in MaxRecyclerAdapterLazy.
 */
package com.belmerix.apps.ata.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.belmerix.ads.ui.adapter.MaxRecyclerAdapterLazy
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings
import com.belmerix.apps.ata.model.AtaOffer
import com.belmerix.launcher3.util.FirebaseBaseActivity
import com.belmerix.spoco.lib.R
import app.games.AppBarScrollListener
import app.games.EndlessScrollListener as LoadMoreScrollListener
import app.games.SpacingItemDecoration

class AtaOffersActivity : FirebaseBaseActivity() {

  /**
   * Rows open the detail screen by offer name, not id, so AtaOfferActivity resolves the offer
   * through its name.
   */
  private val offersAdapter by lazy {
    OffersAdapter(this) { _, offer ->
      startActivity(AtaOfferActivity.createIntentForName(this, offer.name))
    }
  }
  private val viewModel by viewModels<AtaOffersViewModel>()
  private val maxAdapter = MaxRecyclerAdapterLazy(
      { this },
      { offersAdapter },
      { getString(R.string.native_cpa_offers) },
      { screenName },
      MaxNativeAdViewBindings.Medium().build(),
      // first native ad at position 2, then one every 6 items
      { addFixedPosition(2); setRepeatingInterval(6) }
  )

  /**
   * Starts at 1 and is pre-incremented by tryLoadNextPage, so the first extra request asks for
   * page 2.
   */
  private var page = 1
  private var loadMoreListener: LoadMoreScrollListener? = null
  private var lastPageReached = false

  private fun loadPage(page: Int) = viewModel.setPage(page)

  // Returns false once the last page has been loaded, so no further loading is requested.
  private fun tryLoadNextPage(): Boolean =
      if (!lastPageReached) {
        loadPage(++page)
        true
      } else false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ata_offers)
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back))
    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
    recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.resources.getDimensionPixelSize(R.dimen.item_spacing)))
    val appBar = findViewById<AppBarLayout>(R.id.app_bar)

    if (appBar != null) {
      recyclerView.addOnScrollListener(
          AppBarScrollListener(
              appBar,
              0,
              recyclerView.resources.getDimensionPixelSize(R.dimen.app_bar_elevation)
          )
      )
    }

    // Kept in a field so the observer can call onLoadFinished after each page arrives.
    loadMoreListener = LoadMoreScrollListener(recyclerView, ::tryLoadNextPage)
    recyclerView.addOnScrollListener(loadMoreListener!!)

    // Reading value creates the ad-wrapping adapter, and with it offersAdapter through the
    // supplier lambda.
    recyclerView.adapter = maxAdapter.value

    // The progress view is hidden on the first emission. A null result also ends paging, because
    // no further page can be assumed.
    viewModel.offers.observe(this) { offers ->
      findViewById<View>(R.id.progress).visibility = View.GONE
      if (offers != null) {
        offersAdapter.addOffers(offers.content)
        // For example, pageNumber 3 of totalPages 3 marks the last page.
        if (offers.pageNumber >= offers.totalPages) {
          lastPageReached = true
        }
      } else {
        lastPageReached = true
      }

      loadMoreListener?.onLoadFinished()
    }

    loadPage(page)
  }

  override fun onDestroy() {
    if (maxAdapter.isInitialized()) {
      maxAdapter.value.destroy()
    }
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  class OffersAdapter(context: Context, private val listener: (View, AtaOffer) -> Unit) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      val imageView: ImageView = itemView.findViewById(android.R.id.icon)
      val ratingView: TextView = itemView.findViewById(android.R.id.text1)
      val titleView: TextView = itemView.findViewById(android.R.id.title)
      val descriptionView: TextView = itemView.findViewById(android.R.id.summary)
    }

    private val layoutInflater = LayoutInflater.from(context)
    private val offers = mutableListOf<AtaOffer>()

    /**
     * New rows start at the old count. For example, 10 existing offers plus 5 new ones notifies an
     * insertion of 5 at 10, and an empty list notifies nothing.
     */
    fun addOffers(offers: List<AtaOffer>){
      val start = itemCount
      this.offers += offers
      notifyItemRangeInserted(start, offers.size)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
      val offer = offers[position]
      Glide.with(holder.itemView).load(offer.featuredImage).into(holder.imageView)
      val metaData = offer.metaData
      // INVISIBLE rather than GONE keeps the rating's space, so rows with and without metadata
      // keep the same layout.
      if (metaData != null){
        holder.ratingView.text = holder.itemView.resources.getString(R.string.offer_rating, metaData.ratingStars.toString())
        holder.ratingView.visibility = View.VISIBLE
      } else {
        holder.ratingView.visibility = View.INVISIBLE
      }

      holder.titleView.text = offer.title
      // The metadata's description, when present, takes precedence over the offer's own
      // description.
      holder.descriptionView.text = offer.metaData?.description ?: offer.description
      // Re-set on every bind, so a recycled row's click handler uses the offer currently bound to
      // it.
      holder.itemView.setOnClickListener {
        onOfferClicked(offer, it)
      }
    }

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
      val view = layoutInflater.inflate(R.layout.ata_offers_offer, parent, false)
      return OfferViewHolder(view)
    }

    private fun onOfferClicked(offer: AtaOffer, view: View) {
      listener(view, offer)
    }
  }

  companion object
}
