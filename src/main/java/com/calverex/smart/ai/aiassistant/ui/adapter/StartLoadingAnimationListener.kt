/*
 * When the button animation ends, swaps the static image for a loading animation and starts it. It
 * then runs a border-radius animation, and when that finishes, recolours the button text and hides
 * the loading view.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.animation.Animator
import android.view.View
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiCardItemBinding
import com.calverex.smart.ai.aiassistant.ui.AnimateButton

internal class StartLoadingAnimationListener : AnimateButton.AnimationEndListener {

    /**
     * Must be assigned before onAnimationEnd runs. Otherwise, reading this lateinit property
     * throws.
     */
    lateinit var binding: AiCardItemBinding

    override fun onAnimationEnd() {
        binding.imageView.visibility = View.GONE
        binding.animationView.visibility = View.VISIBLE
        binding.animationView.startAnimation()
        binding.animationView.borderRadiusLazy(object :
            Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Only the end of the border-radius animation changes the views. Start, cancel and
            // repeat are ignored, so a cancelled run leaves the animation view visible.
            override fun onAnimationEnd(animation: Animator) {
                binding.button.setTextColor(binding.root.context.getColor(R.color.f))
                binding.animationView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }
}
