/*
 * Inflates an onboarding overlay holding a hand and two arrows, keeps them invisible until
 * playAnimation runs, and then plays a timed sequence. The hand moves through one combined
 * AnimationSet whose parts start at staggered offsets. Both arrows fade in on their own
 * animations, timed to start with the hand's exit.
 */
package com.sysalio.driversguide.ui.home.illustration

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.mini.driversguide.usa.R

class OnBoardAnimationView : RelativeLayout {
    private lateinit var mHandView: View
    private lateinit var mLeftArrowView: View
    private lateinit var mRightArrowView: View

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Hiding all three children here keeps them off screen until playAnimation runs.
     */
    private fun initViews(context: Context) {
        View.inflate(context, R.layout.view_onboarding_animation, this)
        mHandView = findViewById(R.id.on_board_hand)
        mLeftArrowView = findViewById(R.id.on_board_left_arrow)
        mRightArrowView = findViewById(R.id.on_board_right_arrow)

        mHandView.visibility = View.INVISIBLE
        mLeftArrowView.visibility = View.INVISIBLE
        mRightArrowView.visibility = View.INVISIBLE
    }

    /**
     * Plays the onboarding hand and arrow animations.
     */
    fun playAnimation() {
        visibility = View.VISIBLE
        val context = context

        // Load entry, right, left, return to center, and exit animations
        val entry = AnimationUtils.loadAnimation(context, R.anim.onboard_slide_up_fade)
        val right = AnimationUtils.loadAnimation(context, R.anim.onboard_slide_right)
        // Offsets are in milliseconds from the start of the set: entry at 0, right at 1000, left
        // at 2000, back to center at 3750 and exit at 5000.
        right.startOffset = 1000
        val left = AnimationUtils.loadAnimation(context, R.anim.onboard_slide_left)
        left.startOffset = 2000
        val center = AnimationUtils.loadAnimation(context, R.anim.onboard_slide_center)
        center.startOffset = 3750
        val exit = AnimationUtils.loadAnimation(context, R.anim.onboard_slide_down)
        exit.startOffset = 5000
        val leftArrowAnim =
            AnimationUtils.loadAnimation(context, R.anim.onboard_fade_in_left)
        // Both arrows share the 5000 ms offset of the hand's exit, so they fade in as the hand
        // leaves.
        leftArrowAnim.startOffset = 5000
        val rightArrowAnim =
            AnimationUtils.loadAnimation(context, R.anim.onboard_fade_in_right)
        rightArrowAnim.startOffset = 5000

        // Passing true makes every child animation use the set's interpolator.
        val animationSetHand = AnimationSet(true)
        animationSetHand.addAnimation(entry)
        animationSetHand.addAnimation(right)
        animationSetHand.addAnimation(left)
        animationSetHand.addAnimation(center)
        animationSetHand.addAnimation(exit)
        // The hand becomes visible only when the set actually starts, not when it is scheduled.
        animationSetHand.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

                // Make the hand view visible once its animation starts
                mHandView.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mHandView.startAnimation(animationSetHand)

        // Make both arrows visible before starting their fade-in animations
        mLeftArrowView.visibility = View.VISIBLE
        mRightArrowView.visibility = View.VISIBLE

        mLeftArrowView.startAnimation(leftArrowAnim)
        mRightArrowView.startAnimation(rightArrowAnim)
    }

    companion object

}
