/*
 * Shows two device lists, devices already in the group and devices found but not added, and lets
 * the user move online devices between them before confirming. A presenter built from the "target"
 * extra fills both lists through showGroupDevices or updateDeviceList and reads the added list
 * back through getGroupDevices or getCheckedDevices. Each move flips the device's isChecked flag
 * and re-evaluates the save button. onCreate sets the layout, wires listeners and views, and
 * creates the presenter last. Save hands off to the presenter's onConfirm, and onDestroy forwards
 * to the presenter.
 */
package com.calverex.smart.group.activity


import com.tuya.smart.group.activity.TipDescClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.smart.group.R
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.tuya.smart.group.mvp.contract.view.IGroupListView
import com.calverex.smart.group.mvp.contract.view.IGroupListView as IGroupDeviceListView
import com.calverex.smart.theme.ThingTheme

import kotlinx.android.synthetic.main.activity_standard_sig_mesh.*

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorIds
import unnamed.DeviceOfflineTip
import com.calverex.smart.widget.util.TintDrawableUtil
import unnamed.GroupListPresenterFactory
import unnamed.LayoutIds
import unnamed.StandardSigMeshAdapter
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.StringIds

open class GroupListActivity : BaseActivity(), IGroupListView, IGroupDeviceListView {

    /**
     * Null until initPresenter runs; every call goes through ?. so a click before creation does
     * nothing.
     */
    var presenter: IGroupListPresenter? = null
    /**
     * Both adapters start empty and are built on first access through the getters below.
     */
    private val addedAdapterLazy: Lazy<StandardSigMeshAdapter> = lazy { StandardSigMeshAdapter(this, arrayListOf()) }
    private val notAddAdapterLazy: Lazy<StandardSigMeshAdapter> = lazy { StandardSigMeshAdapter(this, arrayListOf()) }
    private val mAddedAdapter: StandardSigMeshAdapter get() = addedAdapterLazy.value
    private val mNotAddAdapter: StandardSigMeshAdapter get() = notAddAdapterLazy.value

    /**
     * Replaces both lists wholesale, then refreshes the save button because its enabled state
     * depends on the added count.
     */
    override fun showGroupDevices(addBeanList: List<GroupDeviceDetailBean>,
                         foundBeanList: List<GroupDeviceDetailBean>){
        mAddedAdapter.setData(addBeanList)
        mNotAddAdapter.setData(foundBeanList)
        updateSaveButton()
    }

    /**
     * The added adapter's contents are what the presenter treats as the chosen group members.
     */
    override fun getGroupDevices(): List<GroupDeviceDetailBean> = mAddedAdapter.getData()

    override fun loadStart() {
        swipeRefreshLayout.isRefreshing = true
    }


    override fun loadFinish() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * There is no separate error view, so the error text overwrites the title.
     */
    override fun showError(title: String) {
        tvGroupTitle?.text = title
    }

    override fun updateTitle(title: String) {
        tvGroupTitle?.text = title
    }

    /**
     * Loading reuses the refresh spinner; the pull gesture is disabled in initSwipeRefresh, so the
     * spinner only shows when these calls turn it on.
     */
    override fun showLoading() = loadStart()

    override fun hideLoading() = loadFinish()

    /**
     * Same as showGroupDevices: checked devices go to the added list, unchecked to the not-added
     * list.
     */
    override fun updateDeviceList(checked: List<GroupDeviceDetailBean>, unchecked: List<GroupDeviceDetailBean>) =
        showGroupDevices(checked, unchecked)

    override fun getCheckedDevices(): List<GroupDeviceDetailBean> = getGroupDevices()

    override fun getPageName() = "GroupDeviceListActivity"

    private fun initListeners() {
        initToolbar()
        ThingBarUtils.setStatusBarColor(this, 0)
        tvCancel.setOnClickListener ( object : View.OnClickListener {
            override fun onClick(v: View?) {

                ViewTrackerAgent.onClick(v)
                // Cancel closes the screen without telling the presenter.
                finishActivity()
            }
        })
        tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                ViewTrackerAgent.onClick(v)
                // The activity does not change the group itself; the presenter decides what
                // confirming does.
                presenter?.onConfirm()
            }
        })

    }

    /**
     * The two lists mirror each other: tapping an item in one moves it to the other, while an
     * offline device shows a tip and stays where it is.
     */
    private fun initRecyclerViews() {
        rvAddedView.apply {
            layoutManager = LinearLayoutManager(this@GroupListActivity)
            adapter = mAddedAdapter
        }
        mAddedAdapter.setOnItemClickListener { data ->
            if(!data.isOnline) {
                DeviceOfflineTip.show(this)
                return@setOnItemClickListener
            }
            // Removing before adding keeps an item out of both adapters at once; moving a device
            // there and back flips isChecked twice, restoring its value.
            mAddedAdapter.removeItem(data)
            data.isChecked = !data.isChecked
            mNotAddAdapter.addItem(data)
            updateSaveButton()
        }
        rvNotAddView.apply {
            layoutManager = LinearLayoutManager(this@GroupListActivity)
            adapter = mNotAddAdapter
        }
        mNotAddAdapter.setOnItemClickListener { data ->
            if(!data.isOnline) {
                DeviceOfflineTip.show(this)
                return@setOnItemClickListener
            }
            mNotAddAdapter.removeItem(data)
            data.isChecked = !data.isChecked
            mAddedAdapter.addItem(data)
            updateSaveButton()
        }
    }

    private fun initSwipeRefresh() {
        swipeRefreshLayout!!.setColorSchemeResources(ColorIds.ty_theme_color_m1)
        // Disabled so the user cannot pull to refresh; only loadStart shows the spinner.
        swipeRefreshLayout!!.isEnabled = false
    }

    private fun initTipView() {
        val drawable = resources.getDrawable(R.drawable.group_icon_tip)
        val imgIconTip: Drawable = TintDrawableUtil.tint(drawable, ThingTheme.blendBackground1().n4)
        // setCompoundDrawables draws using bounds already set on the drawable, so they are set
        // here to its minimum size.
        imgIconTip.setBounds(0, 0, imgIconTip.minimumWidth, imgIconTip.minimumHeight)
        tvTipDesc.setCompoundDrawables(imgIconTip, null, null, null)
        tvTipDesc.setOnClickListener(TipDescClickListener.instance)
        // Pairing targets get a pairing tip; any other or missing target gets the group control
        // tip.
        tvTipDesc.text = if (isPairTarget(intent.extras?.getString("target"))) {
            resources.getString(StringIds.ty_zigbee_pair_top_tip)
        } else {
            resources.getString(StringIds.group_create_control_tip)
        }
    }
    /**
     * Only these two exact values count; null or any other string gives false.
     */
    private fun isPairTarget(target: String?):Boolean{
        return (target == "zigbee_pair" || target == "meshLocalGroup")
    }

    /**
     * Save is enabled when the added list is non-empty or the target is a pairing target; e.g.
     * "zigbee_pair" with 0 devices is enabled, a null target with 0 devices is disabled. Open so
     * subclasses can change the rule.
     */
    open fun updateSaveButton() {
        val target =  intent.extras?.getString("target")
        if (mAddedAdapter.getData().size <= 0 && !isPairTarget(target)) {
            tvSave?.isEnabled = false
            tvSave?.setTextColor(resources.getColor(ColorIds.ty_theme_color_m1_1))
        } else {
            tvSave?.isEnabled = true
            tvSave?.setTextColor(resources.getColor(ColorIds.ty_theme_color_m1))
        }
    }

    open fun initPresenter() {
        // The factory picks the presenter from the target string; the activity itself is passed in
        // both of the last two positions.
        presenter = GroupListPresenterFactory.create(intent.getStringExtra("target"), intent.extras, this, this);
    }

    private fun initView() {
        initTipView()
        initSwipeRefresh()
        initRecyclerViews()
        // Runs once with an empty added list, so save starts disabled unless the target is a
        // pairing target.
        updateSaveButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_standard_sig_mesh)
        initListeners()
        initView()
        // Created after the views so presenter callbacks find lists and spinner ready.
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, target: String, extras: Bundle, requestCode: Int) =
            Intent(context, GroupListActivity::class.java).run {
                putExtra("target", target)
                // putExtras copies every key, so a "target" key inside extras overwrites the one
                // set just above.
                putExtras(extras)

                // A non-activity context cannot start an activity in its own task, hence the
                // new-task flag.
                if (context !is Activity) {
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A result comes back only for an Activity context with requestCode above 0; 0 or
                // a negative code starts the screen plainly.
                if (context is Activity && requestCode > 0) {
                    context.startActivityForResult(this, requestCode)
                } else {
                    context.startActivity(this)
                }
            }
    }
}
