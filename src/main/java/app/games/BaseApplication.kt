package app.games

import android.app.Application

/** The app's Application base; [LauncherApplication] builds its start-up on it. */
open class BaseApplication : Application()
