/*
 * Shows a settings screen whose rows come from menu entries passed in through showMenuList. Each
 * entry's tag turns it into a spacer, a switch or a check box item, and the items go to a
 * RecyclerViewManager. Tapping a check box or the switch posts a new switchMode to the presenter
 * and calls refresh; the list is rebuilt only when showMenuList runs again. The nightModeSwitching
 * flag, set by the switch handlers, decides whether check box state follows the system night
 * setting or the presenter's mode. The toolbar's right-hand text calls the presenter's save, and
 * the presenter is refreshed on every resume.
 */
package com.tuya.com.personal_setting.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.com.personal_setting.model.IDarkColorModeView
import com.tuya.com.personal_setting.plug.OnCheckBoxChangedListener
import com.tuya.com.personal_setting.plug.OnSwitchMultiListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.CheckBoxBean
import unnamed.CheckBoxDelegate
import unnamed.ColorRes
import unnamed.DarkColorModePresenter
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import unnamed.IdRes
import unnamed.LayoutRes
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import unnamed.MenuTags
import unnamed.SpaceItemBean
import unnamed.StringRes
import unnamed.SwitchBean
import com.calverex.smart.personal.setting.dark.plug.SwitchMultiTextUIDelegate

class DarkColorModeActivity : BaseActivity(), IDarkColorModeView {
    /**
     * Simple class name, returned by getPageName.
     */
    private val pageName: String = javaClass.simpleName

    private var presenter: DarkColorModePresenter? = null

    private var recyclerView: RecyclerView? = null

    private val menuBeans = mutableListOf<MenuBean>()
    private val uiItems = mutableListOf<IUIItemBean>()
    private lateinit var adapter: RecyclerViewManager
    private var delegates: MutableList<BaseUIDelegate<*, *>> =
        mutableListOf()
    /**
     * Becomes true only when the switch is turned off, and false after a check box change or when
     * the switch is turned on; populateMenuList reads it to choose which check box is checked.
     */
    private var nightModeSwitching = false
    private var initialized = false


    override fun showMenuList(list: List<MenuBean>?) {
        populateMenuList(list)
    }

    override fun getPageName(): String {
        return pageName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.personal_activity_dark_mode)
        initToolbar()
        // The presenter is created before any click or list callback can run, because those paths
        // dereference it with !!.
        initPresenter()
        setupToolbar()
        initView()
        nightModeSwitching = false
        initialized = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so the list is requested
        // again each time the screen returns.
        refreshPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter =
                DarkColorModePresenter(this, this)
        }
    }

    // 刷新presenter数据
    private fun refreshPresenter() {
        if (presenter != null) {
            presenter!!.refresh()
        }
    }

    private fun initView() {
        recyclerView = findViewById(IdRes.recycler_dark_mode)
        adapter = RecyclerViewManager()
        // adapter is lateinit and is assigned here, so submitItems, and with it populateMenuList,
        // must not run before this call.
        adapter.attachRecyclerViewWithLayout(recyclerView, getDelegates(), createLayoutManager())
    }

    private fun setupToolbar() {
        setDisplayHomeAsUpEnabled()
        setTitle(StringRes.ty_dark_mode)
        val textSave: TextView = setDisplayRightBlackText { view ->
            ViewTrackerAgent.onClick(view)
            // Saving is left to the presenter; the activity keeps no copy of the chosen mode.
            presenter!!.save()
        }
        textSave.text = getString(StringRes.save)
        textSave.setTextColor(resources.getColor(ColorRes.ty_theme_color_m1))
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Each call rebuilds the delegate list from scratch and replaces the previous one.
     */
    private fun getDelegates(): List<BaseUIDelegate<*, *>> {
        buildDelegates()
        return delegates
    }


    private fun buildDelegates() {

        delegates = ArrayList<BaseUIDelegate<*, *>>()

        val mCheckBoxDelegate =
            CheckBoxDelegate(this)
        mCheckBoxDelegate.setListener(object :
            OnCheckBoxChangedListener {
            // Only a check that turns a box on does anything; unchecking is ignored. Handler.post
            // delays the mode change and refresh until the current click handling has returned.
            override fun onCheckBoxChanged(textBean: CheckBoxBean?) {
                nightModeSwitching = false
                if (textBean?.isChecked!!) {
                    Handler().post(object : Runnable {
                        override fun run() {
                            // The box carries the mode of its menu entry, copied in
                            // populateMenuList.
                            var mode = textBean.switchMode
                            presenter!!.switchMode = mode
                            presenter!!.refresh()

                        }

                    })

                }
            }

        })
        delegates.add(mCheckBoxDelegate)

        val mEmptyDelegate = EmptyDelegate(this)

        mEmptyDelegate.setListener(object :
            BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean> {
            override fun onBind(holder: EmptyViewHolder, data: EmptyBean) {
                // Paints every empty row transparent, whatever its bean contains.
                holder.itemView.setBackgroundColor(
                    ThingTheme.getColor(
                            this@DarkColorModeActivity,
                        ColorRes.transparent
                    )
                )
            }
        })
        delegates.add(mEmptyDelegate)
        val multiDelegate = SwitchMultiTextUIDelegate(this)
        multiDelegate.setListener(object :
            OnSwitchMultiListener {
            override fun onSwitchMultiChanged(textBean: SwitchBean?) {
                if (textBean?.isChecked!!) {
                    nightModeSwitching = false
                    // If the presenter is already at 3, turning the switch on again causes no
                    // refresh.
                    if (3 != presenter!!.switchMode) {
                        Handler().post(object : Runnable {
                            override fun run() {
                                presenter!!.switchMode = 3
                                presenter!!.refresh()
                            }

                        })
                    }
                } else {
                    // Setting the flag makes the next rebuild pick check box state from the system
                    // night setting rather than from the presenter's mode.
                    nightModeSwitching = true
                    presenter!!.switchMode
                    Handler().post(object : Runnable {
                        override fun run() {
                            presenter!!.switchMode = 0
                            presenter!!.refresh()
                        }

                    })
                }
            }

        })
        delegates.add(multiDelegate)
    }

    /**
     * Both lists are cleared first. Entries with a null or empty tag, or an unrecognised tag,
     * produce no row, so the item count can be smaller than the entry count.
     */
    private fun populateMenuList(menuBeans: List<MenuBean>?) {
        this.menuBeans.clear()
        uiItems.clear()

        if (menuBeans != null && menuBeans.isNotEmpty()) {
            this.menuBeans.addAll(menuBeans)
            for (bean in menuBeans) {
                val tag = bean?.tag
                if (tag == null || tag.isEmpty()) {
                    continue
                }

                if (tag == MenuTags.spaceTag) {
                    val empty = SpaceItemBean()
                    // The entry's titleSize is reused as the spacer's height.
                    empty.height = bean.titleSize
                    empty.setBackgroundColor(ColorRes.transparent)
                    uiItems.add(empty)
                    continue
                }

                if (tag == MenuTags.switchTag) {
                    val switchBean = SwitchBean()
                    switchBean.title = bean.title
                    switchBean.subTitle = bean.subTitleContentDesc
                    // The switch is on exactly when the entry's switchMode is 3; any other value,
                    // such as 0, shows it off.
                    if (bean.switchMode == 3) {
                        switchBean.isChecked = true
                    } else {
                        switchBean.isChecked = false
                    }
                    uiItems.add(switchBean)
                    continue
                }

                if (tag == MenuTags.checkBoxTag) {
                    val checkedBean = CheckBoxBean()
                    checkedBean.title = bean.title
                    val mode = bean.switchMode
                    var switchMode = presenter!!.switchMode
                    // Example: with the flag set and the system in night mode, the entry with mode
                    // 1 is checked and the one with mode 2 is not. Without the flag, a presenter
                    // mode of 1 checks mode 1 entries, and any other presenter mode, such as 0 or
                    // 3, checks mode 2 entries.
                    if (nightModeSwitching) {
                        if (isDarkMode(this)) {
                            checkedBean.isChecked = (mode == 1)
                        } else {
                            checkedBean.isChecked = (mode == 2)
                        }
                    } else {
                        if (switchMode == 1) {
                            checkedBean.isChecked = (mode == 1)
                        } else {
                            checkedBean.isChecked = (mode == 2)
                        }
                    }
                    checkedBean.switchMode = bean.switchMode
                    uiItems.add(checkedBean)

                    continue
                }
            }
        }
        // An empty or null entry list leaves the adapter untouched, so the rows already on screen
        // stay.
        if (uiItems.size > 0) {
            submitItems(uiItems)
        }
    }

    private fun submitItems(data: List<IUIItemBean>?) {
        adapter.setItems(data)
    }


    /**
     * 判断当前是否为暗色模式
     *
     * @param context 上下文
     * @return true 暗色模式 false 非暗色模式
     */
    fun isDarkMode(context: Context): Boolean {
        var currentMode = context.getResources().getConfiguration().uiMode
        var currentMask = Configuration.UI_MODE_NIGHT_MASK
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as not
        // dark.
        return (currentMode and currentMask) == Configuration.UI_MODE_NIGHT_YES
    }

}
