/*
 * Base fragment that inflates the layout a subclass supplies and runs the subclass init hooks in a
 * fixed order once the activity is created. It calls loadData when the fragment is visible, either
 * from setUserVisibleHint once the view exists or from onActivityCreated. Views looked up by id
 * are cached until onDestroyView clears them.
 */
package com.tuya.smart.homearmed.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.HashMap

abstract class BaseBusinessFragment : Fragment() {
    /**
     * Set in onAttach; because it is lateinit, reading it before the fragment is attached throws.
     */
    lateinit var mActivity: Activity
    private var mViewCreated = false
    private var mViewCache: HashMap<Int, View?>? = null
    private var mFirstLoad = true

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mViewCreated) {
            loadData()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the context is not an Activity.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewCreated = true
        // mFirstLoad is cleared when the fragment is already visible at view creation;
        // onActivityCreated reads it to load data once the views are initialised.
        if (userVisibleHint) {
            mFirstLoad = false
        }
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Views are initialised before listeners, data and observers, so those hooks can rely on
        // them; loadData runs last.
        initViews()
        initListeners()
        initData()
        initObservers()
        if (!mFirstLoad && userVisibleHint) {
            loadData()
        }
    }

    // Looks views up by id once and keeps them until the view is destroyed
    open fun findCachedView(viewId: Int): View? {
        if (mViewCache == null) {
            mViewCache = HashMap<Int, View?>()
        }
        // A lookup that found nothing is stored as null, so that id is searched again on the next
        // call.
        var view = mViewCache!![viewId]
        if (view == null) {
            // Nothing is cached while the fragment has no view.
            view = getView() ?: return null
            view = view.findViewById(viewId)
            mViewCache!![viewId] = view
        }
        return view
    }

    abstract fun getLayoutResId(): Int

    abstract fun initViews()

    abstract fun initData()

    abstract fun initListeners()

    abstract fun loadData()

    abstract fun initObservers()

    open fun clearViewCache() {
        if (mViewCache != null) {
            mViewCache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
