/*
 * Shows the first welcome screen: it binds the layout, tints the background image, wires the start
 * button to the inherited onStartClicked, and sets a movement method on the terms text. It
 * overrides createAnimatorSet to build an exit animation over its own views.
 */
package com.belmerix.launcher3.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.databinding.DataBindingUtil
import com.android.launcher3.databinding.ActivityWelcomeBinding
import com.home.bible.verse.prayer.R
import shared.TermsMovementMethod

class WelcomeActivity : WelcomeActivity2() {

    companion object WelcomeNavigator {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }

        /**
         * Lets the click listener call the inherited handler without holding a method reference on
         * the activity.
         */
        private fun startButtonClicked(activity: WelcomeActivity, v: View) = activity.onStartClicked(v)
    }

    private var binding: ActivityWelcomeBinding? = null

    /**
     * The image fades out while the bottom sheet slides down by its own height after a 40 ms
     * delay. The root starts fading when the image fade ends. setDuration gives each child 400 ms,
     * so the root fade runs from 400 to 800 ms. With no binding, an empty set is returned. The
     * sheet height is read at call time, so before layout it is 0 and the sheet does not move.
     */
    override fun createAnimatorSet(): AnimatorSet {
        val animatorSet = AnimatorSet()
        binding?.let {

            animatorSet.play(ObjectAnimator.ofFloat(it.bibleImage, "alpha", 1f, 0f))
                .with(ObjectAnimator.ofFloat(it.bottomSheet, "translationY", 0f, it.bottomSheet.height.toFloat()).apply { startDelay = 40 })
                .before(ObjectAnimator.ofFloat(it.root, "alpha", 1f, 0f).apply { interpolator = DecelerateInterpolator() })
        }
        return animatorSet.setDuration(400)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityWelcomeBinding>(
            this,
            R.layout.activity_welcome
        )

        binding.lifecycleOwner = this

        // Load background and set overlay
        binding.backgroundImage.setImageResource(R.drawable.welcome_background)
        binding.backgroundImage.setColorFilter(0x1E1E1E1A)

        binding.startButton.setOnClickListener { startButtonClicked(this, it) }

        binding.termsOfService.movementMethod = TermsMovementMethod(this)

        // Stored last so createAnimatorSet only sees a fully wired binding. Before this point it
        // builds an empty animation.
        this.binding = binding

    }
}
