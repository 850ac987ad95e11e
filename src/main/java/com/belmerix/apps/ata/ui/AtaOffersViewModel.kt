/*
 * Loads offers from the ATA API and exposes them to the UI as LiveData: one offer looked up by id
 * or by name, and one page of offers. Each setter posts a key into a private MutableLiveData.
 * switchMap turns each key into a liveData coroutine on Dispatchers.IO, in viewModelScope, that
 * makes one API call and emits the result. Lookups by id and by name both feed one
 * MediatorLiveData, so offer holds whichever response was posted last. Nothing is fetched until a
 * setter has been called and the matching LiveData is observed.
 */
package com.belmerix.apps.ata.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.games.AppLogger
import app.games.AppUtils
import app.games.ApiProvider
import com.belmerix.apps.ata.model.AtaOfferResponse
import com.belmerix.apps.ata.model.AtaOffersResponse
import kotlinx.coroutines.Dispatchers

class AtaOffersViewModel (application: Application) : AndroidViewModel(application) {

    private val offerId = MutableLiveData<Int>()
    val offer: MediatorLiveData<AtaOfferResponse?>

    private val name = MutableLiveData<String>()

    /**
     * The coroutine reads this when the request runs. It has no public setter, so every page
     * request asks for 50 items.
     */
    var pageSize: Int = 50
        private set
    private val page = MutableLiveData<Int>()
    /**
     * Emits null both before the first page is set and after a failed request, so observers must
     * handle null.
     */
    val offers: LiveData<AtaOffersResponse?>

    init {
        val mediator = MediatorLiveData<AtaOfferResponse?>()
        // failed requests are logged and surface as a null response
        val source1 =
            offerId.switchMap {
                liveData(
                    viewModelScope.coroutineContext + Dispatchers.IO
                ) {
                    try {
                        emit(
                            ApiProvider
                                .getAtaApi(application)
                                .getOffer(
                                    it,
                                    AppUtils.isDebug(
                                        application
                                    )
                                )
                        )
                    } catch (e: Exception) {
                        AppLogger.d(
                            e
                        )
                        emit(null)
                    }
                }
            }
        // Both sources post into the same mediator. postValue keeps only the latest value posted
        // before the main thread runs, so two responses that land together yield just the last
        // one.
        mediator.addSource(source1) {
            mediator.postOfferById(
                mediator,
                it
            )
        }

        val source2 =
            name.switchMap {
                liveData(
                    viewModelScope.coroutineContext + Dispatchers.IO
                ) {
                    try {
                        emit(
                            ApiProvider
                                .getAtaApi(application)
                                .getOfferByName(
                                    it,
                                    AppUtils.isDebug(
                                        application
                                    )
                                )
                        )
                    } catch (e: Exception) {
                        AppLogger.d(
                            e
                        )
                        emit(null)
                    }
                }
            }
        mediator.addSource(source2) { response: AtaOfferResponse? ->
            mediator.postOfferByName(
                mediator,
                response
            )
        }
        offer = mediator
        // switchMap drops the previous page's source, so a late response for an old page no longer
        // reaches offers once a new page is set.
        offers =
            page.switchMap {
                liveData(
                    viewModelScope.coroutineContext + Dispatchers.IO
                ) {
                    try {
                        emit(
                            ApiProvider
                                .getAtaApi(
                                    application
                                )
                                .getOffers(
                                    pageSize,
                                    it,
                                    AppUtils.isDebug(
                                        application
                                    )
                                )
                        )
                    } catch (e: Exception) {
                        AppLogger.d(
                            e
                        )
                        emit(null)
                    }
                }
            }
    }

    fun setOfferId(id: Int) {
        // Skipping an unchanged id avoids restarting the fetch. For example, after 7 has been
        // applied, setOfferId(7) does nothing.
        if (offerId.value == null || offerId.value != id) {
            offerId.postValue(id)
        }
    }

    fun setName(name: String) {
        // A null current value never equals the argument, so the first call always posts.
        if (this.name.value != name) {
            this.name.postValue(name)
        }
    }

    fun setPage(page: Int) {
        // Same change check as setOfferId; setting the current page again does not refetch it.
        if (this.page.value == null || this.page.value != page) {
            this.page.postValue(page)
        }
    }

}

/**
 * Posts to the mediator argument rather than the receiver; the init block passes the same object
 * as both.
 */
private fun MediatorLiveData<AtaOfferResponse?>.postOfferById(
    mediator: MediatorLiveData<AtaOfferResponse?>,
    response: AtaOfferResponse?
) {
    mediator.postValue(response)
}
/**
 * Same as postOfferById, kept separate for name lookups; postValue lets either be called from the
 * IO dispatcher.
 */
private fun MediatorLiveData<AtaOfferResponse?>.postOfferByName(
    mediator: MediatorLiveData<AtaOfferResponse?>,
    response: AtaOfferResponse?
) {
    mediator.postValue(response)
}
