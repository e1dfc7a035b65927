/*
 * An activity base that owns an optional presenter. onCreate stores the result of createPresenter
 * before the base onCreate runs. onDestroy calls the presenter's onDestroy only after the base
 * teardown finishes.
 */
package com.calverex.smart.activator.ui.kit.presenter

import android.os.Bundle
import android.view.View
import com.calverex.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.calverex.smart.android.mvp.presenter.BasePresenter

abstract class DefaultBaseActivityImplWithPresenter<T : BasePresenter> : DefaultBaseActivityImpl() {

    private var presenter: T? = null

    protected fun getPresenter() : T? = presenter

    protected fun setPresenter(presenter: T?) {
        this.presenter = presenter
    }

    /** The screen's presenter, made before the base's hooks run; none by default. */
    open fun createPresenter(): T? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = createPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys whichever presenter is held at this point, including one swapped in through
        // setPresenter. A null presenter is skipped.
        presenter?.onDestroy()
    }

}
