package app

import android.app.Application
import app.games.BaseViewModel
import app.games.VideoRepository

/** Base of the video screens' view models: the Application's [VideoRepository]. */
open class BaseVideoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built from the Application, one per view model.
     */
    val repository = VideoRepository(application)

    fun repository(): VideoRepository = repository
}
