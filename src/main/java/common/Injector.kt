package common

import com.belmerix.launcher3.util.HubActivity

/** Sets the helpers of a [HubActivity] that the activity component does not inject. */
object Injector {
    /**
     * Static, so Java callers can use Injector.inject(activity).
     */
    @JvmStatic
    fun inject(activity: HubActivity) {
        activity.notificationPermission = NotificationPermission(activity)
    }
}
