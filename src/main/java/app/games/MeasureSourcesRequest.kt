/*
 * Posts the given JSON to outcomes/measure_sources through the client, handing the reply to the
 * caller's handler.
 */
package app.games

import org.json.JSONObject

class MeasureSourcesRequest(
    client: ApiClient
) : ApiRequest(client) {
    override fun send(
        jsonObject: JSONObject,
        responseHandler: ResponseHandler
    ) {
        this.client().post("outcomes/measure_sources", jsonObject, responseHandler)
    }
}
