/*
 * Builds a dialog event whose URI comes from its action. The action "oauth" maps to the
 * oauth/authorize path, and any other action maps to a versioned dialog path, such as
 * "<version>/dialog/feed" for "feed". Both paths are on the configured host.
 */
package app.games

import android.net.Uri
import android.os.Bundle

internal class DialogEvent(action: String, params: Bundle?) :
    BaseDialogEvent(action, params) {

    init {
        // A null bundle is replaced with an empty one, so the builder always receives parameters.
        setUri(DialogUrlBuilder.buildDialogUri(action, params ?: Bundle()))
    }

    companion object DialogUrlBuilder {

        fun buildDialogUri(action: String, params: Bundle?): Uri {
            return if (action == "oauth") {
                UriBuilder.build(AppConfig.host(), "oauth/authorize", params)
            } else {
                UriBuilder.build(
                    AppConfig.host(),
                    "${GraphApiConfig.version()}/dialog/${action}",
                    params
                )
            }
        }
    }
}
