package app.games

import androidx.appcompat.app.AppCompatActivity

/** Base of the podcast host screen ([com.garvolor.casts.lib.CustomContentActivity]). */
abstract class BaseActivity2 : AppCompatActivity()
