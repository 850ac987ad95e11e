/*
 * Builds a tutorial bubble tied to a Target from a layout resource and shows it right away.
 * Builder holds the settings, and its build() passes itself to LayoutManagedTutorialBubble and
 * returns the result of showTutorial(). Subclasses supply the show and dismiss transitions and the
 * screen dimensions, and call createContainerLayoutWithTutorial to inflate the layout and wrap it
 * in a configured container. The companion functions give a lambda-based entry point, and simple()
 * adds presets for a text-and-button bubble.
 */
package com.belmerix.tutorial.bubble

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

import com.belmerix.tutorial.bubble.screen.LayoutManagedTutorialBubble
import com.belmerix.tutorial.bubble.target.Target
import com.belmerix.tutorial.bubble.utils.Utils
import com.belmerix.tutorial.bubble.view.HighlightView
import com.belmerix.tutorial.bubble.view.TutorialScreenContainerLayout

abstract class TutorialBubble(private val builder: Builder) {
    /**
     * Set true in showTutorial before onShowTutorial runs, and false in dismissTutorial before
     * onDismissTutorial runs, so subclasses can read the intended state during either transition.
     */
    protected var mShouldShow = false

    class Builder(val context: Context, val target: Target, val tutorialLayoutRes: Int) {
        /**
         * Defaults to the root of the target's view, and parentLayout() may set it to null.
         */
        var parentLayout: View? = target.view.rootView
        var dimBackground: Boolean = false
        var dismissible: Boolean = false
        var funnelLength: Int = 0
        var funnelWidth: Int = 0
        /**
         * Has no initializer, so the init block must assign it before construction finishes.
         */
        var backgroundColor: Int
        var onTutorialInflatedListener: OnTutorialInflatedListener? = null
        var onTutorialDismissedListener: OnTutorialDismissedListener? = null
        var offset: Int = 0
        val highlightViews: ArrayList<HighlightView> = arrayListOf()

        init {
            dimBackground = false
            // Funnel defaults are given in dp and turned into pixels with the builder's context,
            // so the setters below expect pixel values.
            funnelWidth = Utils.dpToPx(context, 24)
            funnelLength = Utils.dpToPx(context, 16)
            backgroundColor = Color.WHITE
        }
        /**
         * Each call appends, so duplicates are kept and the container receives the views in
         * insertion order.
         */
        fun addHighlightView(view: View, clickable: Boolean): Builder {
            highlightViews.add(HighlightView(view, clickable))
            return this
        }

        /**
         * Every call makes and shows a new bubble, so calling build twice on one Builder shows two
         * bubbles.
         */
        fun build(): TutorialBubble = LayoutManagedTutorialBubble(this).showTutorial()

        fun backgroundColor(color: Int): Builder {
            backgroundColor = color
            return this
        }

        fun dimBackground(dimBackground: Boolean): Builder {
            this.dimBackground = dimBackground
            return this
        }

        fun dismissible(dismissible: Boolean): Builder {
            this.dismissible = dismissible
            return this
        }

        fun funnelWidth(funnelWidth: Int): Builder {
            this.funnelWidth = funnelWidth
            return this
        }

        fun funnelLength(funnelLength: Int): Builder {
            this.funnelLength = funnelLength
            return this
        }

        fun onInflatedListener(listener: OnTutorialInflatedListener?): Builder {
            onTutorialInflatedListener = listener
            return this
        }

        fun onDismissedListener(listener: OnTutorialDismissedListener?): Builder {
            onTutorialDismissedListener = listener
            return this
        }

        fun offset(offset: Int): Builder {
            this.offset = offset
            return this
        }

        fun parentLayout(parentLayout: View?) : Builder {
            this.parentLayout = parentLayout
            return this
        }
    }

    interface OnTutorialInflatedListener {
        fun onTutorialInflated(tutorialBubble: TutorialBubble, tutorialLayout: View)
    }

    interface OnTutorialDismissedListener {
        fun onTutorialDismissed(tutorialBubble: TutorialBubble)
    }

    /**
     * The dismissed listener runs only when the subclass's transition reports onTransitionEnd, so
     * it is never called if that transition never ends.
     */
    fun dismissTutorial() {
        mShouldShow = false
        onDismissTutorial(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                // The qualified this is needed because a plain this would refer to the anonymous
                // adapter, not the bubble.
                builder.onTutorialDismissedListener?.let { it.onTutorialDismissed(this@TutorialBubble) }
            }
        })
    }

    abstract fun onDismissTutorial(transitionListener: Transition.TransitionListener)

    /**
     * Returns the same instance, which lets Builder.build return the subclass object after it
     * starts showing.
     */
    protected open fun showTutorial(): TutorialBubble {
        mShouldShow = true
        onShowTutorial()
        return this
    }

    abstract fun onShowTutorial()

    protected fun createContainerLayoutWithTutorial(): TutorialScreenContainerLayout {
        val inflater: LayoutInflater = LayoutInflater.from(builder.context)
        // Inflated with a null root, so LayoutInflater ignores the layout params on the XML root
        // element.
        val tutorialLayout: View = inflater.inflate(builder.tutorialLayoutRes, null)
        // Runs before the container is set up, so the listener can fill in the views before they
        // are measured.
        builder.onTutorialInflatedListener?.let { it.onTutorialInflated(this, tutorialLayout) }
        val container: TutorialScreenContainerLayout = TutorialScreenContainerLayout(builder.context)
        // Turning clipping off lets children draw outside their bounds and into the padding.
        container.clipToPadding = false
        container.clipChildren = false
        container.init(tutorialLayout,
                builder.target,
                builder.dimBackground,
                getTutorialDimensions())
        container.setFunnelWidth(builder.funnelWidth)
        container.setFunnelLength(builder.funnelLength)
        container.setOffSetFromAnchor(builder.offset)
        container.setTutorialBackgroundColor(builder.backgroundColor)
        container.setHighlightViews(builder.highlightViews)

        // The same 8dp padding on every side, converted to pixels.
        val padding: Int = Utils.dpToPx(builder.context, 8)
        container.setPadding(padding, padding, padding, padding)

        // The click-to-dismiss listener is only added here, when the container is created.
        if (builder.dismissible) {
            container.setOnClickListener { dismissTutorial() }
        }
        return container
    }

    protected abstract fun getTutorialDimensions(): TutorialScreenContainerLayout.TutorialScreenDimension

    abstract fun onResume()

    abstract fun onPause()

    abstract fun isShowing(): Boolean

    abstract fun setDismissible(dismissible: Boolean)

    companion object {
        // Creates Java overloads that leave out the trailing builder lambda.
        @JvmOverloads
        fun build(context: Context,
                  target: Target,
                  @LayoutRes tutorialLayoutRes: Int,
                  builder: (Builder.() -> Unit)? = null): TutorialBubble {

            val tutorialBuilder: Builder = Builder(context, target, tutorialLayoutRes)
            // Applied after the Builder init defaults, so values set in the lambda replace them.
            builder?.invoke(tutorialBuilder)

            return tutorialBuilder.build()
        }

        @JvmOverloads
        fun simple(target: Target,
                   tutorialText: String,
                   buttonText: String? = null,
                   buttonClickListener: View.OnClickListener? = null,
                   onDismissBubble: ((TutorialBubble) -> Unit)? = null,
                   builder: (Builder.() -> Unit)? = null): TutorialBubble {

            // Presets a highlight on the target, dismissal on tap, a blue background and both
            // listeners.
            return build(target.view.context, target, R.layout.simple_bubble_tutorial) {
                addHighlightView(target.view, false)
                parentLayout = target.view.rootView
                dismissible = true
                backgroundColor = ContextCompat.getColor(target.view.context, R.color.notification_bubble_blue)
                onTutorialDismissedListener = object : OnTutorialDismissedListener {
                    override fun onTutorialDismissed(tutorialBubble: TutorialBubble) {
                        onDismissBubble?.invoke(tutorialBubble)
                    }
                }
                onTutorialInflatedListener = object : OnTutorialInflatedListener {
                    override fun onTutorialInflated(tutorialBubble: TutorialBubble, tutorialLayout: View) {
                        // The layout must have a TextView with id text1 and a Button with id
                        // button1.
                        tutorialLayout.findViewById<TextView>(android.R.id.text1).text = tutorialText

                        val button: Button = tutorialLayout.findViewById<Button>(android.R.id.button1)
                        if (buttonText != null) {
                            button.text = buttonText
                            // The button dismisses the bubble first and then passes the click on
                            // to the caller's listener, if one was given.
                            button.setOnClickListener { view ->
                                tutorialBubble.dismissTutorial()
                                buttonClickListener?.onClick(view)
                            }
                            button.visibility = View.VISIBLE
                        } else {
                            // With no button text, GONE hides the button so it takes no space.
                            button.visibility = View.GONE
                        }
                    }
                }

                // Runs last, so the caller can override any preset, including both listeners.
                // Replacing the dismissed listener stops onDismissBubble from being called.
                builder?.invoke(this)
            }
        }
    }
}
