/*
 * Shows a single placeholder row whose Lottie shimmer animation loops and restarts without end.
 * The dark or light animation file is chosen by the current theme. All setup happens when the
 * holder is created, so binding has nothing to do.
 */
package com.calverex.smart.intelligence_bridge.dpc

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.intelligence_bridge.R

class IntelligenceSkeletonAdapter(private val context: Context?) :
    RecyclerView.Adapter<IntelligenceSkeletonHolder>() {

    /**
     * Always exactly one item, so the list shows one skeleton view whatever data exists.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntelligenceSkeletonHolder {
        val itemView = LayoutInflater.from(context).inflate(
            R.layout.intelligence_skeleton,
            parent, false
        )
        val animationView = itemView.findViewById<LottieAnimationView>(R.id.skeleton_animation_view)
        animationView.repeatCount = ValueAnimator.INFINITE
        animationView.repeatMode = ValueAnimator.RESTART
        // The theme is read only here, at creation time, so a holder that is reused keeps the
        // animation file chosen when it was created.
        animationView.setAnimation(if (isDarkMode()) "intelligence_shimmer_dark.json" else "intelligence_shimmer_light.json")
        animationView.setImageAssetsFolder("images/")
        animationView.G()
        return IntelligenceSkeletonHolder(itemView)

    }

    /**
     * Left empty because the single row carries no data and its animation is already set up in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: IntelligenceSkeletonHolder, position: Int) {

    }
}
