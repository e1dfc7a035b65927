/*
 * Lets the user sort home banners into a shown list (status 1) and a hidden list (status 0), then
 * save the result. BannerPresenter loads the banners and calls back setBanners, which splits them.
 * Each adapter's click callback moves an item to the other list, flips its status, refreshes both
 * adapters and toggles the "other" title. Save merges both lists, orders them by numeric value and
 * hands them to the presenter. onSaveSuccess then returns RESULT_OK with result=true. In onCreate,
 * setupAdapters must run before loadData, because setBanners writes to both adapters.
 */
package com.tuya.smart.homepage.view.classic.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean
import com.tuya.smart.homepage.view.classic.widget.IBannerSettingView
import java.util.Collections
import unnamed.BannerAdapter
import unnamed.BannerPresenter
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toast.core.ToastIcon

class HomeBannerSettingActivity : BaseActivity(), IBannerSettingView {

    var presenter: BannerPresenter? = null
    lateinit var showRv: RecyclerView
    lateinit var bannerShowAdapter: BannerAdapter
    lateinit var bannerUnShowAdapter: BannerAdapter
    lateinit var unShowRv: RecyclerView
    /**
     * Replaced wholesale by setBanners. The click callbacks read these fields on each click, so
     * they always act on the current lists.
     */
    var showList = mutableListOf<BannerItemBean>()
    var unShowList = mutableListOf<BannerItemBean>()
    val tag = "HomeBannerSettingActivity"

    override fun getPageName(): String = tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_banner_setting)
        initToolbar()
        initView()
        initPresenter()
        setupSaveButton()
        setupTitle()
        setupAdapters()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, every presenter?. call in the activity does nothing.
        presenter?.let {
            presenter = null
        }
    }

    /**
     * 初始化presenter
     */
    fun initPresenter() {
        presenter = BannerPresenter(this)
    }

    /**
     * 读取banner列表
     */
    fun loadData() {
        presenter?.loadBannerList()
    }

    /**
     * 控件初始化
     */
    fun initView() {
        showRv = findViewById<RecyclerView>(R.id.rv_selected)!! // banner 设置展示 列表rv
        unShowRv = findViewById<RecyclerView>(R.id.rv_unselected)!! // banner 设置不展示 列表rv
    }

    /**
     * 设置banner列表
     */
    override fun setBanners(list: List<BannerItemBean>) {
        // Only status 1 and 0 are kept. For example, statuses [1, 0, 2, null] put the first banner
        // in showList and the second in unShowList. The other two are in neither list and are left
        // out of the save.
        showList = list.filter { it.status != null && it.status == 1 }.toMutableList()
        unShowList = list.filter { it.status != null && it.status == 0 }.toMutableList()
        bannerShowAdapter.updateData(showList)
        // The hidden-section title is shown only when at least one banner is hidden. The same
        // check is repeated after every move.
        findViewById<View>(R.id.tv_other_title)!!.visibility = if (unShowList.isEmpty()) View.GONE else View.VISIBLE
        bannerUnShowAdapter.updateData(unShowList)
    }

    /**
     * 标题设置
     */
    fun setupTitle() {
        setTitle(R.string.ty_manager_banner_title)
    }

    /**
     * 保存按钮
     */
    fun setupSaveButton() {
        setDisplayRightRedSave(View.OnClickListener {

            val tempList = ArrayList<BannerItemBean>()
            tempList.addAll(showList)
            tempList.addAll(unShowList)
            // Items are saved in ascending numeric value, whichever list they sit in. For example,
            // values "10" and "9" sort as 9 then 10, not by text. Moving an item between lists
            // does not change its value.
            if (tempList.size > 1) {
                Collections.sort(tempList) { t1, t2 ->
                    t1.value.toInt().compareTo(t2.value.toInt())
                }
            }

            // Logs the full payload at error level before saving.
            L.e(tag, JSON.toJSONString(tempList))
            presenter?.saveBannerList(tempList)
        }).text = resources.getString(R.string.done)
    }

    /**
     * 初始化adapter
     */
    @SuppressLint("ToastUseError")
    fun setupAdapters() {

        bannerShowAdapter = BannerAdapter(this, showList, true) {
            // The weather banner cannot be hidden; clicking it only shows a centered toast.
            if (it.code.equals("weather")) {
                ThingToast.createToast(
                    this@HomeBannerSettingActivity,
                    resources.getString(R.string.ty_manager_banner_delete_wether_tips),
                    Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0
                ).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            } else {
                showList.remove(it)
                bannerShowAdapter.updateData(showList)
                // Status is updated along with the list membership, so the saved status matches
                // the list the item was moved into.
                it.status = 0
                unShowList.add(it)
                bannerUnShowAdapter.updateData(unShowList)
                findViewById<View>(R.id.tv_other_title)!!.visibility = if (unShowList.isEmpty()) View.GONE else View.VISIBLE
            }
        }

        bannerUnShowAdapter = BannerAdapter(this, showList, false) {
            unShowList.remove(it)
            it.status = 1
            // The restored banner is appended to the end of the shown list. The save step reorders
            // it by value anyway.
            showList.add(it)

            bannerShowAdapter.updateData(showList)
            bannerUnShowAdapter.updateData(unShowList)

            findViewById<View>(R.id.tv_other_title)!!.visibility = if (unShowList.isEmpty()) View.GONE else View.VISIBLE
        }

        showRv.adapter = bannerShowAdapter
        showRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        unShowRv.adapter = bannerUnShowAdapter
        unShowRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onRequestFail() {
        // A failed load or save only shows a toast; the lists stay as they are and the screen
        // remains open.
        ThingToast.show(this, resources.getString(R.string.ty_network_request_fail_dialog_tip))
    }

    override fun onSaveSuccess() {
        // The application context keeps the toast independent of this activity, which finishes
        // right after.
        ThingToast.showIconToast(
            applicationContext,
            resources.getString(R.string.save_success), ToastIcon.RIGHT.resId
        )
        val intent = Intent()
        intent.putExtra("result", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
