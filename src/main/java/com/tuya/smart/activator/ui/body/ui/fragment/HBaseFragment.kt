/*
 * A generic base fragment that inflates the layout named by getLayoutId, then in onViewCreated
 * reads its arguments, sets up views and builds the presenter, in that order. The presenter it
 * holds is destroyed in onDestroy.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.stencil.base.fragment.BaseFragment

abstract class HBaseFragment<T : BasePresenter> : BaseFragment() {

    open fun createPresenter(): T? = null

    override fun getClassName(): String {
       return this.javaClass.getName();
    }

    open fun prepareLayout() {}

    abstract fun getLayoutId(): Int

       open fun initViews(contentView: View) {}

    /**
     * Any earlier presenter is destroyed before it is replaced, so a recreated view does not leave
     * a live old one. The default createPresenter gives null.
     */
    open fun initData() {
        presenter?.onDestroy()
        presenter = createPresenter()
    }

    open fun readArguments(bundle: Bundle?) {}

    /**
     * Only this class assigns it, through initData.
     */
    var presenter: T? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        prepareLayout()
        // attachToRoot is false, because the fragment's returned view is attached by the
        // framework.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first, so createPresenter in initData sees the parsed values.
        readArguments(arguments)
        initViews(view)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    private var viewCache: HashMap<Int, View>? = null

   open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
