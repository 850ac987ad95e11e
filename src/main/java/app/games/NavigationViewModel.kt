package app.games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Activity-scoped navigation state of the podcast host: tab, back and player events. */
open class NavigationViewModel : ViewModel() {

    private val playerEvents = MutableLiveData<Event<String>>()
    private val bottomNavEvents = MutableLiveData<Event<Int>>()
    private val backEvents = MutableLiveData<Event<Int>>()
    private val discoverNavigation = MutableLiveData<Event<Triple<Int, String?, Int?>>>()
    private val playerVisible = MutableLiveData(false)

    fun playerEvents(): LiveData<Event<String>> = playerEvents

    fun bottomNavEvents(): LiveData<Event<Int>> = bottomNavEvents

    fun backEvents(): LiveData<Event<Int>> = backEvents

    val discoverFeatureNavigation: LiveData<Event<Triple<Int, String?, Int?>>> = discoverNavigation

    /** Selects the bottom-navigation tab [destinationId]. */
    fun navigateTo(destinationId: Int) {
        bottomNavEvents.value = Event(destinationId)
    }

    /** Goes back when [destinationId] is the screen showing. */
    fun navigate(destinationId: Int) {
        backEvents.value = Event(destinationId)
    }

    fun discoverNavigate(destinationId: Int, argument: String?, topOption: Int) {
        discoverNavigation.value = Event(Triple(destinationId, argument, topOption))
    }

    fun setPlayerVisible(visible: Boolean) {
        playerVisible.value = visible
    }
}
