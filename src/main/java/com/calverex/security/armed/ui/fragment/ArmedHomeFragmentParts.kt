/*
 * Each short name forwards straight to the AndroidX call it wraps and returns that call's result,
 * so q().t(id, fragment).j() starts, fills and commits one transaction.
 */
package com.calverex.security.armed.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.transition.Transition
import androidx.transition.TransitionSet

// The armed home page's short names for the AndroidX calls it makes.
internal fun FragmentManager.q(): FragmentTransaction = beginTransaction()

/**
 * Swaps out any fragment already in the container, but only once the transaction is committed
 * through j.
 */
internal fun FragmentTransaction.t(containerViewId: Int, fragment: Fragment): FragmentTransaction =
    replace(containerViewId, fragment)

/**
 * The commit runs later, not at once, and throws if the host's state is already saved.
 */
internal fun FragmentTransaction.j(): Int = commit()

internal fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

internal fun TransitionSet.h0(transition: Transition): TransitionSet = addTransition(transition)

internal fun Transition.X(duration: Long): Transition = setDuration(duration)
