package app.games

import android.content.Context
import androidx.lifecycle.LiveData
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import com.belmerix.apps.cpa.model.CpaOffer
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.Response

/**
 * The offers: the synced ones stored in [CpaOfferDatabase] (app drawer row) and the market's
 * categories and category pages from the offers backend ([ApiProvider.getCpaApi]).
 */
class CpaRepository(private val context: Context) {

    /**
     * The LiveData updates each time the offers table changes, such as after a sync.
     */
    fun getOffers(limit: Int): LiveData<List<CpaOffer>> =
        CpaOfferDatabase.getDatabase(context).cpaOfferDao().getOffers(limit)

    suspend fun getAllCategories(): Response<Array<CpaOffersCategory>> =
        ApiProvider.getCpaApi(context).getAllCategories()

    suspend fun getCategoryOffers(categoryId: Int, page: Int, resultId: String?): Response<CpaOffersResponse> =
        ApiProvider.getCpaApi(context).getCategoryOffers(categoryId, page, resultId)
}

/** The process's one [CpaRepository]. */
object CpaRepositoryProvider {

    @Volatile
    private var repository: CpaRepository? = null

    /**
     * Double-checked: once the repository is built, the volatile read skips the lock. Keeping the
     * application context means no activity is held for the process's life.
     */
    @JvmStatic
    fun repositoryFor(context: Context): CpaRepository =
        repository ?: synchronized(this) {
            repository ?: CpaRepository(context.applicationContext).also { repository = it }
        }
}
