/*
 * A full-screen overlay that shows three tutorial hints in turn: right, then left, then top, each
 * with its frame, a Lottie tap animation and a text. The steps iterator is the shared state. The
 * first pre-draw and every tap on a frame call advance, which runs the next step. Once the steps
 * run out, advance stops the animations and removes the overlay from its parent. attachTo is the
 * entry point that fills a parent with a new tutorial. The overlay consumes every touch, so the
 * content beneath cannot be used while it is shown.
 */
package com.belmerix.launcher3.biblereading

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import app.games.WebViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.home.bible.verse.prayer.R

class BibleReadingTutorialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val topFrame: ViewGroup
    private val topTap: LottieAnimationView
    private val topText: TextView
    private val rightFrame: ViewGroup
    private val rightTap: LottieAnimationView
    private val rightText: TextView
    private val leftFrame: ViewGroup
    private val leftTap: LottieAnimationView
    private val leftText: TextView
    // Steps shown one after another; the tutorial closes after the last one
    private val steps = listOf(::showRightStep, ::showLeftStep, ::showTopStep).iterator()

    init {
        val view = inflate(
            context, R.layout.view_bible_reading_tutorial, this
        )
        // Deferred until the first draw, after all the fields below are assigned, so the first
        // step shows on its own without a tap.
        view.doOnPreDraw { advance() }
        topFrame = view.findViewById(R.id.top_frame)
        // All three frames advance on click, but only the visible frame can receive a click,
        // because GONE views are not touchable.
        topFrame.setOnClickListener { advance() }
        topTap = view.findViewById(R.id.top_tap)
        topText = view.findViewById(R.id.top_text)
        rightFrame = view.findViewById(R.id.right_frame)
        rightFrame.setOnClickListener { advance() }
        rightTap = view.findViewById(R.id.right_tap)
        rightText = view.findViewById(R.id.right_text)
        leftFrame = view.findViewById(R.id.left_frame)
        leftFrame.setOnClickListener { advance() }
        leftTap = view.findViewById(R.id.left_tap)
        leftText = view.findViewById(R.id.left_text)
    }

    /**
     * The final state: every hint is hidden and paused, then the overlay detaches itself.
     */
    private fun hideAll() {
        topFrame.visibility = GONE
        topTap.visibility = GONE
        topText.visibility = GONE
        topTap.pauseAnimation()
        rightFrame.visibility = GONE
        rightTap.visibility = GONE
        rightText.visibility = GONE
        rightTap.pauseAnimation()
        leftFrame.visibility = GONE
        leftTap.visibility = GONE
        leftText.visibility = GONE
        leftTap.pauseAnimation()
        WebViewUtils.removeFromParent(this)
    }

    /**
     * Trace: pre-draw shows the right step, the first tap shows the left step, the second shows
     * the top step, and the third calls hideAll.
     */
    private fun advance() {
        if (steps.hasNext()) {
            steps.next().invoke()
        } else {
            hideAll()
        }
    }

    /**
     * Each step shows and plays its own hint while hiding and pausing the other two, so exactly
     * one animation runs at a time.
     */
    private fun showLeftStep() {
        topFrame.visibility = GONE
        topTap.visibility = GONE
        topText.visibility = GONE
        topTap.pauseAnimation()
        rightFrame.visibility = GONE
        rightTap.visibility = GONE
        rightText.visibility = GONE
        rightTap.pauseAnimation()
        leftFrame.visibility = VISIBLE
        leftTap.visibility = VISIBLE
        leftText.visibility = VISIBLE
        leftTap.playAnimation()
    }

    private fun showRightStep() {
        topFrame.visibility = GONE
        topTap.visibility = GONE
        topText.visibility = GONE
        topTap.pauseAnimation()
        rightFrame.visibility = VISIBLE
        rightTap.visibility = VISIBLE
        rightText.visibility = VISIBLE
        rightTap.playAnimation()
        leftFrame.visibility = GONE
        leftTap.visibility = GONE
        leftText.visibility = GONE
        leftTap.pauseAnimation()
    }

    private fun showTopStep() {
        topFrame.visibility = VISIBLE
        topTap.visibility = VISIBLE
        topText.visibility = VISIBLE
        topTap.playAnimation()
        rightFrame.visibility = GONE
        rightTap.visibility = GONE
        rightText.visibility = GONE
        rightTap.pauseAnimation()
        leftFrame.visibility = GONE
        leftTap.visibility = GONE
        leftText.visibility = GONE
        leftTap.pauseAnimation()
    }

    // Swallows all touches so the content below stays untouched
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = true

    companion object Factory2 {
        /**
         * MATCH_PARENT makes the overlay cover the whole parent; the caller only attaches it, and
         * the first step starts on the next draw.
         */
        fun attachTo(viewGroup: ViewGroup): BibleReadingTutorialView {
            val tutorial = BibleReadingTutorialView(viewGroup.context)
            viewGroup.addView(
                tutorial, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            return tutorial
        }
    }
}
