package app.games

import com.google.firebase.messaging.FirebaseMessaging

/** Push topic per followed podcast (FCM): a podcast's new episodes are announced on its id. */
object TopicNotifier {
    fun subscribe(topic: String) = send(topic, true)

    fun unsubscribe(topic: String) = send(topic, false)

    // Without a Firebase app (no google-services setup) there is nothing to subscribe to.
    private fun send(topic: String, on: Boolean) {
        // runCatching also covers getInstance, which throws when no Firebase app is set up.
        runCatching {
            val messaging = FirebaseMessaging.getInstance()
            // The returned task is not awaited, so a failed subscription itself is not logged
            // here.
            if (on) messaging.subscribeToTopic(topic) else messaging.unsubscribeFromTopic(topic)
        }.onFailure { AppLogger.instance.warn("topic %s: %s", topic, it.message) }
    }
}

/** Directory ids of the podcasts of the news list. */
object NewsTopics {
    /**
     * A fixed list of directory ids.
     */
    fun topics(): List<String> = listOf("1003", "1004")
}

/** Directory ids of the Bible podcasts when the directory can't give them. */
object BiblePodcastIdsFallback {
    fun ids(): List<String> = listOf("1001", "1002")
}
