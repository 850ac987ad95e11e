package com.belmerix.launcher3.custom

import android.os.Bundle
import com.belmerix.launcher3.util.FirebaseBaseActivity
import shared.NotificationPermissionRequester

/**
 * Base of [CustomContentActivity]: gives it its notification-permission requester before
 * onCreate (the member Hilt's generated base would inject).
 */
abstract class BaseCustomContentActivity : FirebaseBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (this is CustomContentActivity) {
            // Set before super.onCreate so the requester already exists for anything that runs
            // during the base onCreate. Other subclasses get none.
            notificationPermission = NotificationPermissionRequester(this)
        }
        super.onCreate(savedInstanceState)
    }
}
