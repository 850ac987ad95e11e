/*
 * Turns a metrics result and its start and end times into a compact JSON object. Each field is
 * written only when it is set, so a null result or a zero time is left out.
 */
package app.games

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONException
import org.json.JSONObject

open class ApsMetricsRecord(
    open val result: ApsMetricsResult? = null,
    var startTime: Long = 0,
    var endTime: Long = 0
) {

    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        val json = JSONObject()
        // The "r" key is true only for Success, and any other non-null result is written as false.
        if (result != null) {
            json.put("r", result == ApsMetricsResult.Success)
        }
        if (startTime != 0L) {
            json.put("st", startTime)
        }
        if (endTime != 0L) {
            json.put("et", endTime)
        }
        return json
    }
}
