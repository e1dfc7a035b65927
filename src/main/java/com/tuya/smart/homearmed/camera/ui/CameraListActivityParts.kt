package com.tuya.smart.homearmed.camera.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// The camera list page's fragment transaction under its minified names: begin, replace the frame's content, commit.
internal fun FragmentManager.n(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.b(containerId: Int, fragment: Fragment): FragmentTransaction = replace(containerId, fragment)

internal fun FragmentTransaction.i(): Int = commit()
