/*
 * Shows a settings screen that lists switch menu items in a RecyclerView and acts as the view half
 * of a presenter from NoDisturbMoreSettingController. onCreate builds the presenter with this
 * activity, sets up the title bar and the list, then asks the presenter for the switches. The
 * presenter hands them back through showSwitchList. Each switch the user flips in the adapter is
 * passed, with its new state, to presenter.updateMenuSwitch.
 */
package com.calverex.smart.message.base.activity.nodisturb

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.message.base.controller.NoDisturbMoreSettingController
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.bean.MenuBean

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.IdRes
import unnamed.LayoutRes2
import unnamed.ResourceStrings

class NoDisturbMoreSettingActivity : BaseActivity(), NoDisturbMoreSettingController.NoDisturbMoreSettingView {

    /**
     * Created in onCreate before any method that uses it, so it is set before initData asks for
     * the list and before any switch can be tapped.
     */
    private lateinit var presenter: NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter

    private lateinit var adapter: MenuList2Adapter

    override fun getPageName(): String = "NoDisturbMoreSettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes2.personal_activity_no_disturb_more_setting)
        presenter = NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        setupTitleBar()
        // initView must run before initData: showSwitchList writes to the adapter, which
        // initView creates, so a synchronous callback from loadMenuList would otherwise hit an
        // uninitialized lateinit.
        initView()
        initData()
    }

    /**
     * 设置标题
     */
    fun setupTitleBar() {
        // The title comes from a string resource, and the toolbar shows an up arrow.
        setTitle(getString(ResourceStrings.ty_message_more_push_setting_title))
        setDisplayHomeAsUpEnabled()
    }

    /**
     * Replaces the adapter's whole data set and redraws every row; nothing is compared against the
     * previous list, so each call rebinds all items.
     */
    override fun showSwitchList(nodisturbSwitchList: List<MenuBean>) {
        adapter.setData(nodisturbSwitchList)
        adapter.notifyDataSetChanged()
    }

    fun initData() {
        presenter.loadSwitchList()
    }

    fun initView() {
        val linearLayoutManager = LinearLayoutManager(this)
        val switchList = findViewById<RecyclerView>(IdRes.rv_message_switch)
        switchList.layoutManager = linearLayoutManager
        adapter = MenuList2Adapter(this)
        // The divider decoration gets the same layout manager and adapter the list uses, so it
        // draws against the rows this adapter supplies.
        switchList.addItemDecoration(MenuItemDecoration(switchList, linearLayoutManager, adapter))
        switchList.adapter = adapter
        // Each switch toggle goes straight to the presenter with the row's bean and its new
        // checked state.
        adapter.setOnSwitchButtonCheckedListener(object : MenuList2Adapter.OnSwitchButtonCheckedListener {
            override fun onCheckedChanged(bean: MenuBean, isChecked: Boolean) {
                presenter.updateMenuSwitch(bean, isChecked)
            }
        })
    }

    companion object

}
