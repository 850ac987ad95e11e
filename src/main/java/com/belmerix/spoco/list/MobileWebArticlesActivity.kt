package com.belmerix.spoco.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.spoco.lib.R

/**
 * The sponsored articles list screen: the "view more" button and the push back stack open it.
 * Its list ([ArticlesListFragment]) is not in the build yet, so it shows the title only.
 */
class MobileWebArticlesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mw_articles_activity)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, MobileWebArticlesActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
