/*
 * Shows a welcome page that fills a shared shell layout with a title and subtitle, then inflates
 * the subclass's own content layout into the shell's container. Subclasses supply the three
 * resource ids, and can also change the side padding or use onContentViewCreated to wire up the
 * inflated content. notifyDelegate reports readiness to the parent fragment if it implements the
 * delegate, otherwise to the activity. The navigation methods defer to the interface's default
 * behaviour.
 */
package com.belmerix.launcher3.welcome.paged.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.android.launcher3.databinding.FragmentSimpleWelcomePageBinding
import common.WelcomePageDelegate
import app.games.WelcomePageFragment

abstract class SimpleWelcomeFragment : Fragment(), WelcomePageFragment {

    @get:LayoutRes
    abstract val layoutResId: Int

    @get:StringRes
    abstract val titleResId: Int

    @get:StringRes
    abstract val subtitleResId: Int

    open fun onContentViewCreated(view: View) {}

    /**
     * setPadding takes raw pixels, so 32 is applied as 32 px on the left and right, not as dp.
     */
    open val padding: Int = 32

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSimpleWelcomePageBinding.inflate(inflater, container, false)
        // Ties any LiveData bound in the layout to the view's lifecycle rather than the
        // fragment's, so updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.titleText = getString(titleResId)
        binding.subtitleText = getString(subtitleResId)

        binding.container.setPadding(padding, 0, padding, 0)

        // Inflating with attachToRoot false still gives the content the container's layout params.
        // It is then added explicitly, so onContentViewCreated receives a view that is already
        // inside the container.
        inflater
            .inflate(layoutResId, binding.container, false)
            .also(binding.container::addView)
            .also(::onContentViewCreated)

        return binding.root
    }

    // The parent fragment acts as delegate when it can, otherwise the hosting activity
    open val delegate: WelcomePageDelegate
        get() = (parentFragment as? WelcomePageDelegate) ?: (requireActivity() as WelcomePageDelegate)

    /**
     * Reading delegate throws a ClassCastException if neither the parent fragment nor the activity
     * implements WelcomePageDelegate.
     */
    override fun notifyDelegate() {
        delegate.notifyPageReady()
    }

    /**
     * The super<WelcomePageFragment> qualifier selects the interface's default implementation for
     * these overrides.
     */
    override fun setNavigationEnabled(enabled: Boolean) {
        super<WelcomePageFragment>.setNavigationEnabled(enabled)
    }

    override fun isNextEnabled(): Boolean {
        return super<WelcomePageFragment>.isNextEnabled()
    }

    override fun isBackEnabled(): Boolean {
        return super<WelcomePageFragment>.isBackEnabled()
    }
}
