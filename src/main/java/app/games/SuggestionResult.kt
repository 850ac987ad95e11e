package app.games

/**
 * One answer of the web suggestion service: the query it echoes and its suggested queries.
 */
data class SuggestionResult(val query: String, val suggestions: List<String>)
