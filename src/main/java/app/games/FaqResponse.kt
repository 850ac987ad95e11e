package app.games

/** The feedback service's FAQ (`api/feedback/faq`): its questions with their answers. */
data class FaqResponse(val faqs: List<Faq> = emptyList()) {
    /**
     * A question with its answer. Both are non-null strings.
     */
    data class Faq(val question: String, val answer: String)
}
