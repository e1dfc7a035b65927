/*
 * Screen that shows a list of switch rows and passes each toggle to its presenter. onCreate builds
 * the presenter first, then the toolbar, title and list, and only then asks the presenter to load
 * the menus. The presenter answers by calling showSwitchList, which fills the adapter. Toggles go
 * from the adapter listener to the presenter's onSwitchChanged. Views are found through an
 * id-to-view cache that is built on first use.
 */
package com.tuya.smart.personal.base.activity.nodisturb

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.tuya.smart.personal.base.controller.NoDisturbMoreSettingController.NoDisturbMoreSettingPresenter
import com.tuya.smart.personal.base.controller.NoDisturbMoreSettingController.NoDisturbMoreSettingView
import com.calverex.stencil.adapter.MenuList2Adapter
import com.calverex.stencil.bean.MenuBean
import unnamed.AppResources3
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.DividerItemDecoration

class NoDisturbMoreSettingActivity : BaseActivity(), NoDisturbMoreSettingView {

    private lateinit var mPresenter: NoDisturbMoreSettingPresenter
    private lateinit var mAdapter: MenuList2Adapter

    private var viewCache: HashMap<Int, View?>? = null

    override fun getPageName(): String {
        return "NoDisturbMoreSettingActivity"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        com.tencent.matrix.trace.core.AppMethodBeat.at(this, hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each AppMethodBeat.i call is paired with an o call carrying the same id at the end of
        // the method.
        com.tencent.matrix.trace.core.AppMethodBeat.i(46272)
        super.onCreate(savedInstanceState)
        setContentView(AppResources3.layout.personal_activity_no_disturb_more_setting)
        // The presenter must exist before the list listener is set and before initData runs.
        // Reading an unset lateinit field throws UninitializedPropertyAccessException.
        mPresenter = NoDisturbMoreSettingPresenter(this, this)
        initToolbar()
        initTitle()
        initRecyclerView()
        // This call must come last. loadMenus calls showSwitchList right away, which uses
        // mAdapter, and mAdapter is only set in initRecyclerView.
        initData()
        com.tencent.matrix.trace.core.AppMethodBeat.o(46272)
    }

    private fun initTitle() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(46273)
        title = getString(AppResources3.string.ty_message_more_push_setting_title)
        setDisplayHomeAsUpEnabled()
        com.tencent.matrix.trace.core.AppMethodBeat.o(46273)
    }
    private fun initData() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(46274)
        mPresenter.loadMenus()
        com.tencent.matrix.trace.core.AppMethodBeat.o(46274)
    }

    private fun initRecyclerView() {
        com.tencent.matrix.trace.core.AppMethodBeat.i(46275)
        val context: Context = this
        val layoutManager = LinearLayoutManager(context)
        (findCachedView(AppResources3.id.rv_message_switch) as RecyclerView).layoutManager = layoutManager
        mAdapter = MenuList2Adapter(context)
        (findCachedView(AppResources3.id.rv_message_switch) as RecyclerView).addItemDecoration(DividerItemDecoration(findCachedView(AppResources3.id.rv_message_switch) as RecyclerView, layoutManager, mAdapter))
        (findCachedView(AppResources3.id.rv_message_switch) as RecyclerView).adapter = mAdapter

        // Each toggle passes its row bean and new checked state to the presenter. Only some row
        // tags have an effect there.
        mAdapter.setOnSwitchButtonCheckedListener { bean, open ->
            mPresenter.onSwitchChanged(bean, open)
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(46275)
    }

    /**
     * Replaces all rows and redraws the whole list. The presenter calls this from loadMenus, both
     * at startup and when its handler gets message 100.
     */
    override fun showSwitchList(nodisturbSwitchList: List<MenuBean>) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(46271)
        mAdapter.setData(nodisturbSwitchList)
        mAdapter.notifyDataSetChanged()
        com.tencent.matrix.trace.core.AppMethodBeat.o(46271)
    }

    companion object {
        init {
            com.tencent.matrix.trace.core.AppMethodBeat.i(46276)
            com.tencent.matrix.trace.core.AppMethodBeat.o(46276)
        }
    }

    /**
     * Returns the view for id i, calling findViewById only when the cache has no entry. A null
     * result is stored, but a null entry reads the same as a missing one, so that id is looked up
     * again on the next call.
     */
    fun findCachedView(i: Int): View? {
        com.tencent.matrix.trace.core.AppMethodBeat.i(46278)
        // The cache map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![i]
        if (cachedView == null) {
            cachedView = findViewById(i)
            viewCache!![i] = cachedView
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(46278)
        return cachedView
    }

}
