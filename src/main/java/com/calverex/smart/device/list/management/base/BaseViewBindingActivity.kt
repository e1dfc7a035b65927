/*
 * Base activity that builds its view binding through the supplied factory, sets the binding's root
 * as content before the parent's onCreate runs, then calls initView so subclasses can wire up
 * their views.
 */
package com.calverex.smart.device.list.management.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.calverex.stencil.base.activity.BaseActivity

abstract class BaseViewBindingActivity<VB : ViewBinding>(private val bindingFactory: (LayoutInflater) -> VB) :
    BaseActivity() {

    private var binding: VB? = null
    /**
     * Throws once onDestroy has cleared the binding, so use it only between onCreate and
     * onDestroy.
     */
    protected val requireBinding: VB
        get() = binding ?: throw IllegalArgumentException("The property of binding has been destroyed.")

    override fun getPageName(): String = javaClass.name

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = bindingFactory.invoke(layoutInflater)
        setContentView(requireBinding.root)
        super.onCreate(savedInstanceState)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding after destruction drops the held view hierarchy.
        binding = null
    }

    abstract fun initView()
}
