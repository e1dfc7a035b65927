package com.tuya.security.armed.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.transition.Transition
import androidx.transition.TransitionSet
import com.google.android.material.appbar.AppBarLayout

// SecurityHomeActivity's library calls under their minified names: n beginTransaction, b replace, k commitAllowingStateLoss,
// a addObserver, e0 addTransition, U setDuration, b addOnOffsetChangedListener.

internal fun FragmentManager.n(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.b(containerViewId: Int, fragment: Fragment): FragmentTransaction =
    replace(containerViewId, fragment)

internal fun FragmentTransaction.k(): Int = commitAllowingStateLoss()

internal fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

internal fun TransitionSet.e0(transition: Transition): TransitionSet = addTransition(transition)

internal fun Transition.U(duration: Long): Transition = setDuration(duration)

internal fun AppBarLayout.b(listener: AppBarLayout.OnOffsetChangedListener) = addOnOffsetChangedListener(listener)
