package app.games

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belmerix.apps.cpa.model.CpaOffer

/**
 * The stored offers (table cpaOffer of [com.belmerix.apps.cpa.data.CpaOfferDatabase]), written by
 * the offers sync and read by the app drawer's offer row.
 */
@Dao
interface CpaOfferDao {

    /** The first [limit] offers in the server's order; updates after each sync. */
    @Query("SELECT * FROM cpaOffer ORDER BY `order` LIMIT :limit")
    fun getOffers(limit: Int): LiveData<List<CpaOffer>>

    /**
     * A row with the same primary key is replaced. The returned list holds the new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOffers(offers: List<CpaOffer>): List<Long>

    @Query("DELETE FROM cpaOffer WHERE appId = :packageName")
    fun deleteOffer(packageName: String)

    /**
     * An empty list deletes nothing.
     */
    @Query("DELETE FROM cpaOffer WHERE appId IN (:packages)")
    fun deleteOffers(packages: List<String>)

    /**
     * Removes every stored offer.
     */
    @Query("DELETE FROM cpaOffer")
    fun clearAppOffers()
}
