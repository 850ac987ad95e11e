package shared

/** A result of the home videos tab's loads: [app.games.Resource] over any data (`isSuccess`, `data`). */
typealias ApiResponse = app.games.Resource<Any?>
