/*
 * Callback contract for reporting an integer status, a text message and dismissal.
 */
package app.games

interface BibleBookChapterProvider {
    fun onStatus(status: Int)

    fun dismiss()

    fun onMessage(message: String)
}
