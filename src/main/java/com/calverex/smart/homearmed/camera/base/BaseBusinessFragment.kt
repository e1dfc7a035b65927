package com.calverex.smart.homearmed.camera.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Subclass hooks run in a fixed order after activity creation: initView, initBeforeData, initData,
 * initListener, then lazyLoad when the page is already visible.
 */
abstract class BaseBusinessFragment : Fragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    lateinit var mActivity: Activity

    private var viewCreated: Boolean = false
    /**
     * Whether lazy loading is still needed; cleared when the view is created while visible to the user.
     */
    private var needLazyLoad = true

    abstract fun initBeforeData()

    abstract fun initData()

    abstract fun initView()

    abstract fun initListener()

    abstract fun lazyLoad()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host context is not an Activity.
        mActivity = context as Activity
    }

    /**
     * Views exist by now, so initView runs first and later hooks may use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initBeforeData()
        initData()
        initListener()

        if (userVisibleHint) {
            lazyLoad()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before visibility is checked so setUserVisibleHint can tell whether lazyLoad may
        // touch the view.
        viewCreated = true
        if (userVisibleHint) {
            needLazyLoad = false
        }
        // Always inflates without attaching; the fragment manager adds the view to the container.
        return inflater.inflate(getLayoutId(), container, false)
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // lazyLoad runs on every change to visible once the view exists, not just once;
        // needLazyLoad is never read here.
        if (isVisibleToUser && viewCreated ) {
            lazyLoad()
        }
    }

}
