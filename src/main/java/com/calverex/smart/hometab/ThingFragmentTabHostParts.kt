package com.calverex.smart.hometab

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TabHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/*
 * The short names under which the home tab's files call the fragment and lifecycle libraries,
 * handing on to the libraries' own members.
 */
internal fun FragmentManager.q(): FragmentTransaction = beginTransaction()

internal fun FragmentTransaction.c(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    add(containerViewId, fragment, tag)

internal fun FragmentTransaction.q(fragment: Fragment): FragmentTransaction = hide(fragment)

internal fun FragmentTransaction.C(fragment: Fragment): FragmentTransaction = show(fragment)

internal fun FragmentTransaction.j(): Int = commit()

internal fun FragmentTransaction.k(): Int = commitAllowingStateLoss()

internal fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)

internal fun Lifecycle.d(observer: LifecycleObserver) = removeObserver(observer)

/**
 * Tab content of [ThingFragmentTabHost]: an empty view, the fragment is shown in the container.
 */
internal class DummyTabFactory(private val context: Context) : TabHost.TabContentFactory {
    override fun createTabContent(tag: String?): View {
        val v = View(context)
        v.minimumWidth = 0
        v.minimumHeight = 0
        return v
    }
}

/**
 * Saved state of [ThingFragmentTabHost]: the current tab's tag.
 */
internal class SavedState : View.BaseSavedState {
    var tabTag: String? = null

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel) : super(source) {
        tabTag = source.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(tabTag)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }
    }
}

/**
 * Keeps the old containers' visibility signal: a tab fragment is visible to the user while resumed
 * and not hidden.
 */
internal class ViewPagerCompat(private val fragment: Fragment) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        if (!fragment.isHidden) {
            OldContainerCompat.showToUser(fragment)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        OldContainerCompat.hideFromUser(fragment)
    }
}
