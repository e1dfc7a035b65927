/*
 * Base fragment that inflates a subclass layout and loads data lazily. Data loads only once the
 * page is visible and has a view. onActivityCreated runs the init hooks in a fixed order and loads
 * at once if already visible. Otherwise setUserVisibleHint triggers loadData when visibility turns
 * on later.
 */
package com.tuya.smart.homearmed.camera.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseBusinessFragment : Fragment() {

    private var isViewCreated: Boolean = false
    private var isFirstLoad = true
    lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be an Activity; any other context makes this cast throw.
        this.mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isViewCreated = true

        if (userVisibleHint) {
            isFirstLoad = false
        }

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Views are initialised first, so the params, data and listener hooks can rely on them.
        initViews()
        initParams()
        initData()
        initListener()

        if (userVisibleHint) {
            loadData()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view flag matters because the hint can arrive before onCreateView, in which case
        // onActivityCreated does the first load; each later switch to visible loads again.
        if (isVisibleToUser && isViewCreated) {
            //lazy loading data
            loadData()
        }
    }

    /**
     * get page layout id
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * init views
     */
    abstract fun initViews()

    /**
     * init Params
     */
    abstract fun initParams()

    /**
     * init data
     */
    abstract fun initData()

    /**
     * init listener
     */
    abstract fun initListener()

    /**
     * load data
     */
    abstract fun loadData()

}
