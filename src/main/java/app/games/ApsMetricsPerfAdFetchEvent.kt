/*
 * Metrics record for an ad fetch that adds an optional "u" field to the parent's JSON, while
 * equality and hashing depend on result alone.
 */
package app.games

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

class ApsMetricsPerfAdFetchEvent(result: ApsMetricsResult? = null) : ApsMetricsRecord(result) {
    override var result: ApsMetricsResult? = result
    /**
     * Always null here, so toJson never adds the "u" key.
     */
    val userId: String? = null

    override fun toJson(): JSONObject {
        val json = super.toJson()
        if (null != userId) {
            json.put("u", userId)
        }

        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsPerfAdFetchEvent) return false
        return result == other.result
    }

    override fun hashCode(): Int {
        // A null result hashes to 0, matching equals, which compares only result.
        return result?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ApsMetricsPerfAdFetchEvent(result=$result)"
    }
}
