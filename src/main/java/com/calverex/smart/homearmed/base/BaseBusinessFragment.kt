package com.calverex.smart.homearmed.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Home security's base page: inflates [getLayoutId], then, once the view is made, finds its views
 * ([initView]), observes its view models ([initViewModel]), sets its listeners ([initListener]) and loads
 * ([initData]); [refreshView] shows what the page keeps again.
 */
abstract class BaseBusinessFragment : Fragment() {
    lateinit var mActivity: Activity

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initViewModel() {}

    open fun initListener() {}

    open fun initData() {}

    open fun refreshView() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        initListener()
        initData()
    }
}
