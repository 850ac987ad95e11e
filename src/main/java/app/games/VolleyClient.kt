package app.games

import com.android.volley.RequestQueue

/** Holds a screen's Volley [requestQueue]. */
class VolleyClient(val requestQueue: RequestQueue)
