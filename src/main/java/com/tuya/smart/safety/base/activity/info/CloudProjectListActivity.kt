/*
 * Shows cloud project menu entries in a RecyclerView and passes taps on them to a presenter.
 * onCreate sets the layout, toolbar and presenter, then initView builds the row delegates and
 * attaches the adapter. onResume asks the presenter to load. The view callbacks showCloudProjects,
 * showCloudProjectList and showEmptyView all end in setMenuBeans, which stores the beans in
 * menuBeans and turns them into rows. A tapped text row is matched back to its bean through
 * menuBeans, so that list and the row tags must stay in step.
 */
package com.tuya.smart.safety.base.activity.info

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.safety.base.controller.ICloudProjectView
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.personal.cloud.project.presenter.CloudProjectPresenter
import unnamed.ColorRes7
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import com.calverex.smart.uispec.list.plug.empty.EmptyDelegate
import com.calverex.smart.uispec.list.plug.empty.EmptyViewHolder
import unnamed.IdRes9
import unnamed.LayoutRes13
import com.calverex.smart.uispec.list.manager.RecyclerViewManager
import unnamed.SpaceItemBean
import unnamed.StringRes11
import unnamed.TextDelegate
import unnamed.TextItemBean

class CloudProjectListActivity : BaseActivity(), ICloudProjectView,
    com.calverex.smart.personal.cloud.project.controller.ICloudProjectView {
    private var recyclerView: RecyclerView? = null
    /**
     * Created in initView. updateAdapterData dereferences it with !!, so a list update that
     * arrives before initView throws.
     */
    private var listAdapter: RecyclerViewManager? = null
    /**
     * Calls go through ?. so they are skipped while it is null, which is before initPresenter and
     * always in the field initializer.
     */
    private var presenter: CloudProjectPresenter? = null

    /**
     * Beans from the last setMenuBeans call, kept in their original order so that a row's numeric
     * tag indexes straight into this list.
     */
    private val menuBeans: MutableList<MenuBean?> = ArrayList()
    /**
     * Rows built from menuBeans. The same list object is cleared and refilled on each load.
     */
    private val uiItems: MutableList<IUIItemBean> = ArrayList()

    /**
     * Replaced by a fresh ArrayList in initDelegates. The casts there depend on that ArrayList.
     */
    private var delegates: List<BaseUIDelegate<*, *>> = mutableListOf()

    override fun getPageName(): String {
        return "CloudProjectListActivity"
    }

    fun setMenuBeans(menuBeans: List<MenuBean?>?) {
        this.menuBeans.clear()
        uiItems.clear()
        // Both lists are cleared first, so a null or empty list drops every earlier item and the
        // adapter is then updated with the empty list.
        if (menuBeans != null && menuBeans.isNotEmpty()) {
            this.menuBeans.addAll(menuBeans)
            for ((index, bean) in menuBeans.withIndex()) {
                // Beans with a null or empty tag, or with a tag other than the two handled, get no
                // row but stay in menuBeans, so indices are kept. For example, tags [cloudProject,
                // other, cloudProject] give two rows tagged "0" and "2".
                if (bean?.tag.isNullOrEmpty()) continue
                when (bean?.tag ?: continue) {
                    "cloudProject" -> {
                        val createCloudProjectBean = TextItemBean().apply {
                            setTitle(bean.title)
                            setSubTitle(bean.getSubTitle().toString())
                            // The row tag is the bean's position in menuBeans, so each row
                            // resolves on click to its own bean.
                            setTag(index.toString())
                        }
                        uiItems.add(createCloudProjectBean)
                    }
                    "empty" -> {
                        val spaceItemBean = SpaceItemBean().apply {
                            // The spacer height comes from the bean's title size.
                            setSize(bean.getTitleSize())
                            setBackgroundColor(ColorRes7.transparent)
                        }
                        uiItems.add(spaceItemBean)
                    }
                }
            }

        }

        // An empty item list also reaches the adapter, so rows from the previous load are removed.
        updateAdapterData(uiItems)

    }

    /**
     * Linear scan in which the first bean with an equal tag wins, so duplicate tags resolve to the
     * earliest one. Returns null on an empty list or when nothing matches.
     */
    fun findMenuBeanByTag(tag: String): MenuBean? {
        if (menuBeans.size > 0) {
            for (bean in menuBeans) {
                if (tag == bean?.tag) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * Rebuilds the delegates on every call, so each call yields new delegate and listener
     * instances.
     */
    fun getDelegates(): List<BaseUIDelegate<*, *>>? {
        initDelegates()
        return delegates
    }

    fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    fun initDelegates() {
        // init delegates.
        delegates = ArrayList()
        val textDelegate = TextDelegate(this)
        textDelegate.setOnTextItemClickListener(object : OnTextItemClickListener {
            override fun onItemClick(item: TextBean) {
                if (!TextUtils.isEmpty(item.tag)) {
                    // The tag is first read as an index into menuBeans. If it is not a number, or
                    // the index is out of range, it falls back to a match on the bean tag. For
                    // example, "2" gives menuBeans[2], and "cloudProject" gives the first bean
                    // with that tag.
                    val menuBeanByTag = item.tag.toIntOrNull()?.let { menuBeans.getOrNull(it) }
                        ?: findMenuBeanByTag(item.tag)
                    if (menuBeanByTag != null) {
                        presenter?.onItemClick(this@CloudProjectListActivity,
                            menuBeanByTag)
                    }
                }
            }
        })
        (delegates as ArrayList).add(textDelegate)
        val emptyItemDelegate = EmptyDelegate(this)
        // Empty rows are bound with the theme's transparent colour as background.
        emptyItemDelegate.setListener(object : BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean> {
            override fun onBind(holder: EmptyViewHolder, itemBean: EmptyBean) {
                holder.itemView.setBackgroundColor(
                    ThingTheme.getColor(this@CloudProjectListActivity,
                        ColorRes7.transparent))
            }
        })
        (delegates as ArrayList<BaseUIDelegate<*, *>>).add(emptyItemDelegate)
    }


    /**
     * Relies on initToolbar, which onCreate calls before this.
     */
    fun initToolbarTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(StringRes11.ty_cloud_app)
    }

    fun updateAdapterData(data: List<IUIItemBean>?) {
        listAdapter!!.setItems(data)
    }

    override fun showCloudProjectList(cloudProjectList: List<MenuBean>?) {
        setMenuBeans(cloudProjectList)
    }

    override fun showCloudProjects(menuBeans: List<MenuBean>?) {
        showCloudProjectList(menuBeans)
    }

    override fun showEmptyView() {
        // Passing null clears both lists and pushes an empty row list to the adapter.
        showCloudProjectList(null)
    }

    fun initData() {
        // Runs on every resume, so the list reloads each time the screen returns. onCreate has
        // already created the adapter by then.
        presenter?.loadCloudProjects()
    }

    fun initPresenter() {
        presenter = CloudProjectPresenter(this, this)
    }

    fun initListeners() {}

    fun initView() {
        recyclerView = findViewById(IdRes9.rv_cloud_project)
        listAdapter = RecyclerViewManager()
        listAdapter?.attachRecyclerViewWithLayout(recyclerView, getDelegates(), createLayoutManager());
    }

    /**
     * The order matters: the presenter must exist before data loads, and initView must follow
     * setContentView so that findViewById finds the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes13.personal_cloud_project_list_activity)
        initToolbar()
        initListeners()
        initPresenter()
        initToolbarTitle()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun finishWithResult() {
        // Marks the result as OK before the activity is finished, so the caller receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
        ActivityUtils.finishActivity(this, 1)
    }
}
