package com.belmerix.apps.ata.ui

import android.graphics.Rect
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.games.AppLogger

class AtaOfferActivity {

  // first native ad at position 4, then one every 8 items
  object AdapterWrapper5 : (com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings) {
      settings.addFixedPosition(4)
      settings.setRepeatingInterval(8)
    }
  }

  class DefaultFactoryProvider(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
  }

  class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
  }

  // Fades in the title and slides it into place while the header item scrolls out of view.
  class AtaOfferScrollListener(view: RecyclerView, private val activity: AtaOfferActivity) : RecyclerView.OnScrollListener() {

    /**
     * This requires a LinearLayoutManager to already be set, or the cast throws when the listener
     * is built.
     */
    private val layoutManager = view.layoutManager as LinearLayoutManager
    private val recyclerRect = Rect()
    private val itemRect = Rect()
    private var lastTitleHeight = 0f

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      val view = activity.titleView
      val parent = view.parent as ViewGroup
      // The height is refreshed on every scroll-state change. Until the first one it is 0, so the
      // title gets no vertical offset.
      lastTitleHeight = parent.height.toFloat()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      val first = layoutManager.findFirstVisibleItemPosition()
      val viewPercentVis = if (first == activity.headerIndex) {
        var itemPercentVis = 0f
        val firstView = layoutManager.findViewByPosition(first)
        if (firstView != null) {
          recyclerView.getGlobalVisibleRect(recyclerRect)
          firstView.getGlobalVisibleRect(itemRect)
          val viewTop = itemRect.bottom - recyclerRect.top
          // This is the fraction of the header hidden above the list. A 200 px header with 50 px
          // still showing gives 1 - 50/200 = 0.75.
          itemPercentVis = 1f - (viewTop.toFloat() / firstView.height)
        }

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
      // A value of 0.75 with a 40 px title parent gives 40 × 0.25 = 10 px of offset.
      val yPos = lastTitleHeight * (1 - viewPercentVis)
      AppLogger.instance.log("translation y = $yPos, percent vis = $viewPercentVis")
      activity.titleView.translationY = yPos
    }
  }
}
