/*
 * Fetches search-query suggestions over HTTP and parses the JSON array reply into a
 * SuggestionResult. Each instance builds its Retrofit proxy once, and fetchSuggestions runs the
 * request synchronously on the calling thread.
 */
package app.games

import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

class SuggestionClient {
    
    private val api = Retrofit.Builder()
        .baseUrl(BaseUrls.resolve("https://suggestqueries.google.com/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SuggestApi::class.java)
    
    fun fetchSuggestions(query: String): SuggestionResult {
        val response = api.getSuggestions(query).execute()
        // A missing body yields a result with the original query and no suggestions.
        val body = response.body()?.string()
        
        return if (body != null) {
            parseResponse(body)
        } else {
            SuggestionResult(query, emptyList())
        }
    }
    
    /**
     * For example, ["kot",["kotlin","kotlin android"]] gives query "kot" with two suggestions; a
     * reply of any other shape throws JSONException.
     */
    private fun parseResponse(responseBody: String): SuggestionResult {
        // Response format: [query, [suggestion1, suggestion2, ...]]
        val json = JSONArray(responseBody)
        val query = json.getString(0)
        val suggestionsArray = json.getJSONArray(1)
        
        val suggestions = mutableListOf<String>()
        for (i in 0 until suggestionsArray.length()) {
            suggestions.add(suggestionsArray.getString(i))
        }
        
        return SuggestionResult(query, suggestions)
    }
    
    interface SuggestApi {
        /**
         * Retrofit appends the q query parameter after the fixed client parameter.
         */
        @GET("complete/search?client=firefox")
        fun getSuggestions(@Query("q") query: String): Call<ResponseBody>
    }
}
