/*
 * Bundles a ConstraintLayout with its icon, text and Lottie animation views as one mutable
 * data-class value.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView

data class ActionGroup(var group: ConstraintLayout, var iconView: ImageView, var textView: TextView, var lottie: LottieAnimationView)
