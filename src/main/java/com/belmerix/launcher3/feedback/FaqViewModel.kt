/*
 * Fetches the FAQ through the feedback API on the IO dispatcher and exposes it as LiveData.
 * Success wraps the response body, which may itself be null; any thrown exception is caught and
 * emitted as null.
 */
package com.belmerix.launcher3.feedback

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.games.FaqResponse as FaqData
import app.games.FeedbackApiHolder
import app.games.Resource
import kotlinx.coroutines.Dispatchers

class FaqViewModel(application: Application) : AndroidViewModel(application) {

    val faq: LiveData<Resource<FaqData>?> = liveData(Dispatchers.IO) {
        val result = runCatching {
            Resource.success(FeedbackApiHolder.getService(getApplication()).fetchFaqs().body())
        }

        emit(result.getOrNull())
    }
}
