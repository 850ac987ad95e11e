/*
 * Wraps a click action: the first click for a tag shows a tutorial bubble on the clicked view
 * instead of running the action, and later clicks dismiss any open bubble and then run the action.
 */
package com.belmerix.tutorial.bubble.view

import android.view.View
import com.belmerix.tutorial.bubble.TutorialBubble
import com.belmerix.tutorial.bubble.target.ViewTarget
import com.belmerix.tutorial.bubble.utils.TutorialBubbleManager

class BubbleOnClickListener(
    private val tag : String?,
    private val tutorialText: String,
    private val buttonText: String,
    private val buttonListener: View.OnClickListener?,
    private val onClickAction: View.OnClickListener
) : View.OnClickListener {
    private var mTutorialBubble: TutorialBubble? = null

    override fun onClick(v: View) {
        val context = v.context
        // With a null or empty tag this branch is taken on every click, so onClickAction never
        // runs.
        if (TutorialBubbleManager.shouldShowBubble(context, tag)) {
            mTutorialBubble = TutorialBubble.simple(
                target = ViewTarget(v),
                tutorialText = tutorialText,
                buttonText = buttonText,
                buttonClickListener = buttonListener,
                onDismissBubble = { mTutorialBubble = null }
            )
        } else {
            mTutorialBubble?.dismissTutorial()
            onClickAction.onClick(v)
        }
    }
}
