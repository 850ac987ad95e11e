package shared

import android.content.Context
import app.games.MobileWebArticlesAdapter

/** The articles under the home videos tab's videos: what [com.belmerix.spoco.util.ArticlesHelper] fills. */
class HeaderAdapter(context: Context, screenName: String) : MobileWebArticlesAdapter(context, screenName)
