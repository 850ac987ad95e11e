/*
 * Chooses which reporter to hand out based on whether the config is measured. Measured configs get
 * a MeasuredReporter backed by MeasureSourcesRequest, and other configs get a StandardReporter
 * backed by PlainRequest. A held reporter is reused only while its type still matches the current
 * mode.
 */
package app.games

class ReporterSelector(
    private val logger: ReportLogger,
    private val apiClient: ApiClient,
    reportPolicy: ConfigSource?,
    reporterOptions: ReporterOptions?
) {
    /**
     * The !! operators make construction throw if either the policy or the options argument is
     * null.
     */
    private val config = ReporterConfig(logger, reportPolicy!!, reporterOptions!!)
    private var cachedReporter: Reporter? = null

    private fun createReporter(): ManagedReporter {
        return if (config.isMeasured()) {
            MeasuredReporter(logger, config, MeasureSourcesRequest(apiClient))
        } else {
            StandardReporter(logger, config, PlainRequest(apiClient))
        }
    }

    /**
     * isMeasured is checked again on each call. For example, if it now returns true while the held
     * reporter is a StandardReporter, neither branch matches and a new MeasuredReporter is
     * created.
     */
    private fun getCachedReporter(): Reporter {
        if (!config.isMeasured() && cachedReporter is StandardReporter) {
            return cachedReporter!!
        }
        if (config.isMeasured() && cachedReporter is MeasuredReporter) {
            return cachedReporter!!
        }
        return createReporter()
    }

    fun getReporter(): Reporter {
        return if (cachedReporter != null) getCachedReporter() else createReporter()
    }
}
