package com.tuya.security.vas.dealercode

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// The fragment transaction of ManageDealerCodeActivity under its minified names: n beginTransaction, r replace,
// i commit.

internal fun FragmentManager.n(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.r(containerViewId: Int, fragment: Fragment): FragmentTransaction =
    replace(containerViewId, fragment)

internal fun FragmentTransaction.i(): Int = commit()
