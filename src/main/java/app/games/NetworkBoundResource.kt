package app.games

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A value cached in the database and refreshed from the network: emits loading with the cached
 * value, then, if [shouldFetch] says so, calls [createCall], saves its body with [saveCallResult]
 * on the serial (disk) executor and emits success with a fresh [loadFromDb]; otherwise emits
 * success with the cached value. A failed call emits error with the cached value.
 * Build it on the main thread.
 */
abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val executors: ExecutorProvider) {

    private val result = MediatorLiveData<Resource<ResultType>>()

    init {
        // Observers see loading at once, before the database answers.
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                // Re-adding the source delivers its current value again, so the cached value is
                // emitted as success now and on each later change.
                result.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType>) {
        // Equal values are not emitted again, so observers never see the same state twice in a
        // row.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call runs, database changes are emitted as loading.
        result.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // Both sources are removed before the save, so rows written by saveCallResult don't
            // come through as loading.
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> executors.serialExecutor.execute {
                    saveCallResult(response.body)
                    // Back to the main thread, where addSource must be called.
                    executors.mainExecutor.execute { reloadFromDb() }
                }
                is ApiEmptyResponse -> executors.mainExecutor.execute { reloadFromDb() }
                is ApiErrorResponse -> result.addSource(dbSource) { newData ->
                    setValue(Resource.error(response.errorMessage, newData))
                }
            }
        }
    }

    /** A new query, so that the saved rows are read rather than the last cached value. */
    private fun reloadFromDb() {
        result.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
    }

    fun asLiveData(): LiveData<Resource<ResultType>> = result

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>
}
