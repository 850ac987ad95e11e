/*
 * Base fragment for the personalize screens. It takes its host activity from the attaching context
 * and registers itself as a settings listener from create to destroy. By default it builds a bare
 * RecyclerView whose layout manager and adapter come from subclass hooks. onAttach must run first,
 * because onCreate and onCreateView both read hostActivity.
 */
package com.belmerix.launcher3.personalize

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.settings.Settings

abstract class PersonalizeFragment : Fragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onAttach. Reading it before attach throws UninitializedPropertyAccessException.
     */
    protected lateinit var hostActivity: PersonalizeV2Activity
    private lateinit var settings: Settings

    abstract fun getTitle(context: Context?): String?

    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager?

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>?

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to any other activity type.
        hostActivity = context as PersonalizeV2Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        settings = Settings.getInstance(hostActivity)
        // Paired with unregisterListener in onDestroy, so the listener spans the fragment's
        // lifetime rather than its view's.
        settings.registerListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Built in code, not inflated. A null from either hook leaves that property unset.
        val v = RecyclerView(hostActivity)
        v.apply {
            prepareView(this)
            configureView(this)
            layoutManager = createLayoutManager()
            adapter = createAdapter()
        }
        return v
    }

    override fun onDestroy() {
        // settings is assigned in onCreate, which always runs before onDestroy, so it is
        // initialized here.
        settings.unregisterListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String
    ) {
    }

    private fun prepareView(recyclerView: RecyclerView) {}

    private fun configureView(recyclerView: RecyclerView) {}
}
