/*
 * Shows cloud-storage plans for a home's cameras and lets the user bind or unbind each camera to
 * the plan on the current page. Each onResume asks the view model for the home's service data. The
 * observer then fills the header pager's adapter, builds or updates the camera list from home
 * devices, and requests owner and bind status for those cameras. Child-view taps go through
 * CloudItemChildClickListener, which calls bindCamera; the bind-result observer refetches the
 * service data and, after a bind, starts a 30-second countdown on that row. Countdowns are kept in
 * countDownDisposes, keyed by list index plus one, and all of them are disposed in onDestroy.
 */
package com.tuya.security.vas.setting.ipc

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.ipc.bean.BindVideoCameraBean
import com.calverex.security.vas.setting.ipc.bean.DisposeBean
import com.calverex.security.vas.setting.ipc.business.bean.CameraBindBean
import com.tuya.security.vas.setting.ipc.widget.CustomViewpager
import com.tuya.security.vas.ui.R
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.security.base.adapter.BaseViewHolder
import unnamed.BindVideoCameraAdapter
import com.calverex.security.vas.base.util.DeviceTypeUtil
import unnamed.CloudDetailPageAdapter
import com.calverex.security.vas.setting.ipc.VideoCloudStorageViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.api.MicroContext
import unnamed.StatusBarHelper

/**
 * 云存储绑定页面
 */
class VideoCloudStorageActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Shared with CloudItemChildClickListener, which calls bindCamera on it; its LiveData getters
     * are observed once, in observeViewModel.
     */
    private val viewModel by viewModels<VideoCloudStorageViewModel>()
    /**
     * Looked up from MicroContext in onCreate; it supplies the home id for every request and opens
     * device panels. Being lateinit, it throws if read before onCreate.
     */
    lateinit var vasDataSourceService: VasDataSourceService
    /**
     * Header view inflated in initView and added to the camera adapter; the observers find the
     * pager and the empty label inside it, not in the activity layout.
     */
    private lateinit var view: View
    /**
     * The key order of its maxDeviceCountMap decides which plan type each pager index stands for.
     */
    private lateinit var cloudDetailPageAdapter: CloudDetailPageAdapter
    private lateinit var cloudType: String
    /**
     * Set in onPageSelected; the click listener compares it with the index of each
     * maxDeviceCountMap key to pick the plan type.
     */
    private var currentPage = 0
    /**
     * Created on first use without synchronization, which holds because it is only touched from
     * main-thread callbacks.
     */
    private val bindCameraAdapter by lazy(LazyThreadSafetyMode.NONE) {
        BindVideoCameraAdapter(ArrayList<BindVideoCameraBean>())
    }
    /**
     * -1 means no bind is waiting; the value is a data index, and startCountDown adds one to it.
     */
    private var pendingCameraIndex: Int = -1 // 记录预期要开启相机的位置

    override fun getPageName(): String {
        return "VideoCloudStorageActivity"
    }

    override fun initSystemBarColor() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_setting_activity_video_cloud_bind)
        vasDataSourceService = MicroContext.getService<VasDataSourceService>(VasDataSourceService::class.java.name)
        readTypeFromIntent()
        // initView must run before observeViewModel, because the observers use the lateinit view
        // and cloudDetailPageAdapter that it assigns.
        initView()
        observeViewModel()
    }

    private fun readTypeFromIntent() {
        cloudType = intent.getStringExtra("type") ?: ""
    }

    private fun observeViewModel() {
        viewModel.apply {
            getCloudBindServiceData().observe(this@VideoCloudStorageActivity) {
                val configFlag = it?.configFlag
                val commodityLevel = it?.commodityLevel
                // Null data, or a configFlag other than 1, is ignored; a commodityLevel of 0 also
                // skips the update.
                if (it == null || configFlag == null) return@observe
                if (configFlag == 1) {
                    if (commodityLevel == 0) return@observe
                    //初始化当前页面 pageAdapter
                    cloudDetailPageAdapter.apply {
                        maxDeviceCountMap = it.maxDeviceCountMap
                        deviceList = it.deviceList
                        langMap = it.langMap
                        notifyDataSetChanged()
                    }
                    // When a type was passed in, the pager moves to the key equal to that type,
                    // provided the key also has a langMap entry.
                    // Only that key calls setCurrentItem, so its page is the one left selected.
                    it.maxDeviceCountMap?.keys?.forEachIndexed{ index,item ->
                        if(cloudType != "" && item == cloudType)
                        if(it.langMap.containsKey(item))view.findViewById<CustomViewpager>(R.id.vp_cloud_detail).setCurrentItem(index,true)
                    }
                    //初始化列表
                    it.deviceList?.let { deviceList ->
                        bindCameraAdapter.data.let { cameraList ->
                            if (cameraList.isEmpty()) {
                                // The list is built from home devices only while it is empty.
                                // Later deliveries update the same bean objects in place, so
                                // per-row flags such as isCount survive a refetch.
                                loadBindCameras().apply {
                                    if (isNotEmpty()) {
                                        view.findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                                    } else {
                                        view.findViewById<TextView>(R.id.tv_empty).visibility =
                                            View.VISIBLE
                                    }
                                    // States are applied before the list reaches the adapter, so
                                    // the first render already shows which cameras are opened.
                                    applyDeviceStates(this, deviceList, it.langMap)
                                    bindCameraAdapter.data = this
                                }
                            } else {
                                // Existing rows are refreshed one at a time through the callback,
                                // instead of the data being replaced.
                                applyDeviceStates(cameraList, deviceList, it.langMap){index,item->
                                    bindCameraAdapter.updateItem(index,item)
                                }
                            }
                        }
                    }
                    //查询设备接口
                    ArrayList<String>().apply {
                        // Every camera's uuid goes out in one request; the reply arrives through
                        // getCameraNewBindData. Nothing is sent when the list is empty.
                        bindCameraAdapter.data.forEach {
                            add(it.uuid)
                        }
                        if (isNotEmpty()) {
                            viewModel.bindNewCameras(vasDataSourceService.getHomeId(), 1, this)
                        }
                    }
                }
            }
            //绑定变更接口回调
            getCameraBindData().observe(this@VideoCloudStorageActivity) {
                // Every bind or unbind result refetches the service data, so plan counts and
                // opened states refresh through the first observer.
                viewModel.fetchCloudBindService(vasDataSourceService.getHomeId(), 1)
                ProgressUtils.hideLoading()
                // Only a bind sets pendingCameraIndex, so an unbind result starts no countdown.
                // Resetting it to -1 keeps a later unbind from reusing the old row.
                if (pendingCameraIndex >= 0 ) {
                    startCountDown()
                    pendingCameraIndex = -1
                }
            }
            getNewBindErrorMessage().observe(this@VideoCloudStorageActivity) {
                showToast(it)
            }
            //所属人和绑定状态回调
            getCameraNewBindData().observe(this@VideoCloudStorageActivity) {
                bindCameraAdapter.data.forEachIndexed { index, item ->
                    it?.find { t -> t.uuid == item.uuid }?.let { new ->
                        item.ownerBind = new.ownerType == 0 && new.isIsBind
                        bindCameraAdapter.updateItem(index, item)
                    }
                }
            }
            getErrorMessage().observe(this@VideoCloudStorageActivity) {
                ProgressUtils.hideLoading()
                showToast(it)
                // Clearing the pending index here means a failed bind never starts a countdown.
                pendingCameraIndex = -1
            }
        }
    }


    /**
     * 将相机列表逐项与设备列表对比，更新语言、倒计时、开启状态和类型，并通过 outBack 回调每一项
     */
    private fun applyDeviceStates(
        cameraList: List<BindVideoCameraBean>,
        deviceList: List<CameraBindBean>,
        langMap: java.util.LinkedHashMap<String, String>,
        outBack:(Int,BindVideoCameraBean)->Unit={_,_->}
    ) {
        cameraList.forEachIndexed { index, item ->
            item.langMap = langMap
            // A countdown entry that has not reached 30 marks the row as counting and sets the
            // seconds left: with time 10, conutDown is 29 - 10 = 19.
            if (countDownDisposes.containsKey((index + 1).toString()) && countDownDisposes[(index + 1).toString()]?.time != 30L){
                item.isCount = true
                item.conutDown = 29 - (countDownDisposes[(index + 1).toString()]?.time?.toInt() ?: 0)
            }
            // A camera found in deviceList is marked opened and takes that plan's type. A camera
            // missing from it is closed, with its type cleared, only if it was opened. In every
            // case outBack still fires for the row.
            deviceList.find {cameraItem -> cameraItem.devId == item.uuid }?.let {
                item.isOpened = true
                item.type = it.type
            } ?: if (item.isOpened) {
                item.isOpened = false
                item.type = ""
            } else {
                //本来未开启则保持不变
            }
            outBack.invoke(index,item)
        }
    }

    /**
     * 根据时间管理云服务倒计时
     */
    private val countDownDisposes: HashMap<String, DisposeBean> = HashMap()

    /**
     * 加载家庭中符合条件的摄像头设备列表
     */
    private fun loadBindCameras(): List<BindVideoCameraBean> {
        val resultList = mutableListOf<BindVideoCameraBean>()

        // Devices come from the cached device list for the current home id. A null list gives an
        // empty result, and only devices passing isCameraSupported are kept.
        val deviceBeans = ThingHomeSdk.getDataInstance().getHomeDeviceList(vasDataSourceService.getHomeId())
            ?.filter { it.isCameraSupported() } ?: ArrayList()

        deviceBeans.forEach {
            // A device with no room gets an empty room name. Each bean starts with an empty
            // langMap, which applyDeviceStates later replaces with the service's map.
            val roomBean = ThingHomeSdk.getDataInstance().getDeviceRoomBean(it.devId)
            resultList.add(
                BindVideoCameraBean(
                    1,
                    it.devId,
                    it.uuid,
                    it.name,
                    it.iconUrl,
                    roomBean?.name ?: "",
                    LinkedHashMap(),
                    false
                )
            )
        }
        return resultList
    }

    private fun DeviceBean.isCameraSupported(): Boolean {
        val category = productBean.category
        // Both conditions must hold: the category counts as a camera, and bit 0x2000 of attribute
        // is set.
        return DeviceTypeUtil.isCamera(category) && (attribute and 0x2000L != 0L)
    }

    private fun initData() {
        // Called from onResume, so the service data, and through it the list, refresh every time
        // the page comes back to the foreground.
        viewModel.fetchCloudBindService(vasDataSourceService.getHomeId(), 1)
    }


    private fun initView() {
        StatusBarHelper.setTopBarInset(this, findViewById<View>(R.id.protection_top_blue))
        view = View.inflate(this, R.layout.vas_setting_item_video_cloud_bind_header, null)//头部容器
        cloudDetailPageAdapter = CloudDetailPageAdapter(
            this,
            LinkedHashMap(),
            LinkedHashMap(),
            ArrayList()
        )
        view.findViewById<CustomViewpager>(R.id.vp_cloud_detail).apply {
            pageMargin = 40
        }
        // ViewPager keeps this many pages on each side of the current one alive, so neighbouring
        // plan pages are not rebuilt while swiping.
        view.findViewById<CustomViewpager>(R.id.vp_cloud_detail).offscreenPageLimit = 3
        view.findViewById<CustomViewpager>(R.id.vp_cloud_detail).adapter = cloudDetailPageAdapter
        // The activity itself is the page listener, so every swipe updates currentPage.
        view.findViewById<CustomViewpager>(R.id.vp_cloud_detail).addOnPageChangeListener(this)
        bindCameraAdapter.addHeaderView(view)
        findViewById<RecyclerView>(R.id.rv_bind_video).layoutManager =
            LinearLayoutManager(this@VideoCloudStorageActivity)
        findViewById<RecyclerView>(R.id.rv_bind_video).adapter = bindCameraAdapter
        bindCameraAdapter.notifyDataSetChanged()
        // 列表点击
        bindCameraAdapter.setOnItemClickListener { adapter, view, position ->
            ThingHomeSdk.getDataInstance()
                .getDeviceBean((bindCameraAdapter.data[position] as BindVideoCameraBean).devId)?.apply {
                    // Runs only when getDeviceBean finds the row's device in the cache; otherwise
                    // the tap does nothing.
                    vasDataSourceService.openPanel(this@VideoCloudStorageActivity, this)
                }
        }
        bindCameraAdapter.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_bind_video))
        // Child-view taps, such as the open button, are routed to the bind and unbind logic in
        // CloudItemChildClickListener.
        bindCameraAdapter.setOnItemChildClickListener(CloudItemChildClickListener(this@VideoCloudStorageActivity))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun getBindVideoCameraAdapter(): BindVideoCameraAdapter {
        return bindCameraAdapter
    }

    private fun startCountDown() {
        // The map key and the view position are both the data index plus one: with
        // pendingCameraIndex 2, the view at position 3 counts down under key "3".
        val position = pendingCameraIndex + 1

        val countDisposable = DisposeBean().apply {
            // Emits 1 through 30, the first value at once and then one per second, and delivers
            // them on the main thread.
            this.disposable = Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        L.e("yxxs", "Observable count down  is $it")
                        (getBindVideoCameraAdapter().getItemView(
                            findViewById<RecyclerView>(R.id.rv_bind_video),
                            position,
                            R.id.tv_camera_open
                        ) as? TextView)?.apply {
                            // 30 - it gives the seconds left: tick 1 shows 29 and tick 30 shows 0.
                            // The button stays disabled while counting.
                            text =
                                "${(30 - it).toInt()}(${this@VideoCloudStorageActivity.resources.getString(R.string.ty_countdown_second)})"
                            isEnabled = false
                            setTextColor(ContextCompat.getColor(this@VideoCloudStorageActivity, R.color.white))
                            setBackgroundResource(R.drawable.vas_setting_video_bind_camera_opened_bg)
                        }
                        var key = ""
                        countDownDisposes.forEach { item ->
                            if (item.value == this) {
                                key = item.key
                            }
                        }
                        // time is what applyDeviceStates and resetCountDownItems read to see how
                        // far this countdown has run.
                        time = it
                        if (TextUtils.isEmpty(key)) countDownDisposes.put(key, this)
                        // The final tick restores every finished row at once.
                        if (it == 30L) {
                            resetCountDownItems()
                        }
                    },
                    {
                        L.e("yxxs", "addCountDownDispose error is ${it.message}")
                    }
                )
        }
        // countDownDisposes holds one DisposeBean per counting row. The entry is stored right
        // after subscribing, and because ticks are delivered on the main thread, the first tick is
        // handled after this method returns.
        countDownDisposes[(pendingCameraIndex + 1).toString()] = countDisposable
    }

    private fun resetCountDownItems() {
        // Only entries whose time has reached 30 are ended. Each one has its row's isCount
        // cleared, its subscription disposed, and its button re-enabled, coloured by whether the
        // camera is opened.
        countDownDisposes.entries.forEach {
            if (it.value.time == 30L) {
                (bindCameraAdapter.data[it.key.toInt() - 1] as BindVideoCameraBean).isCount =
                    false
                val t = countDownDisposes[it.key]
                t?.disposable?.dispose()
                (getBindVideoCameraAdapter().getItemView(
                    findViewById<RecyclerView>(R.id.rv_bind_video),
                    it.key.toInt(),
                    R.id.tv_camera_open
                ) as TextView).apply {
                    isEnabled = true
                    if ((bindCameraAdapter.data[it.key.toInt() - 1] as BindVideoCameraBean).isOpened) {
                        setTextColor(ContextCompat.getColor(this@VideoCloudStorageActivity, R.color.white))
                        setBackgroundResource(R.drawable.vas_setting_video_bind_camera_opened_bg)
                        // Rebinding the row lets the adapter redraw the button from the bean, now
                        // that isCount is false.
                        getBindVideoCameraAdapter().notifyItemChanged(it.key.toInt())
                    } else {
                        setTextColor(
                            ContextCompat.getColor(
                                this@VideoCloudStorageActivity,
                                R.color.theme_color_accent
                            )
                        )
                        setBackgroundResource(R.drawable.vas_setting_video_bind_camera_openable_bg)
                        getBindVideoCameraAdapter().notifyItemChanged(it.key.toInt())
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Every subscription is disposed before the map is cleared, so no tick touches views after
        // the activity is destroyed.
        if (!countDownDisposes.isEmpty()) {
            countDownDisposes.entries.forEach {
                it.value.disposable?.dispose()
            }
        }
        countDownDisposes.clear()
        super.onDestroy()
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        L.e("thl", "$position")
        // Read by CloudItemChildClickListener to choose which plan key a bind or unbind targets.
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onResume() {
        super.onResume()
        // Refetching here is what first fills the page, since onCreate only sets up views and
        // observers.
        initData()
    }

    /**
     * 判断是否绑定
     */
    class CloudItemChildClickListener(private val activity: VideoCloudStorageActivity) : BaseQuickAdapter.OnItemChildClickListener {
        /**
         * The cast assumes the listener is attached only to BindVideoCameraAdapter, as initView
         * does.
         */
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>?, view: View?, position: Int) {
            val item = (adapter as BindVideoCameraAdapter).data[position] as BindVideoCameraBean
            if(item.isOpened)//取消绑定
                // For an opened camera, only the key at currentPage matters. If the camera's type
                // equals that plan, a dialog offers to close the service; if the camera belongs to
                // another plan, its device panel opens instead. A null maxDeviceCountMap, or a
                // page index past its keys, does nothing.
                activity.cloudDetailPageAdapter.maxDeviceCountMap?.keys?.forEachIndexed { index, s ->
                    if (index == activity.currentPage) {
                        if (item.type == s) {

                            FamilyDialogUtils.showBooleanDialog(
                                activity,
                                activity.getString(R.string.hs_vedio_cloud_storage_camera_has_service),
                                "",
                                activity.getString(R.string.hs_vedio_cloud_storage_close_service),
                                activity.getString(R.string.hs_vedio_cloud_storage_cancel),
                                object : BooleanConfirmAndCancelListener {
                                    override fun onCancel(value: Any?): Boolean {
                                        return true
                                    }

                                    override fun onConfirm(value: Any?): Boolean {
                                        ProgressUtils.showLoading(activity)
                                        // An unbind passes 0 as the last argument and leaves
                                        // pendingCameraIndex unset, so no countdown follows its
                                        // result.
                                        activity.viewModel.bindCamera(
                                            activity.vasDataSourceService.getHomeId(),
                                            s,
                                            item.uuid,
                                            0
                                        )
                                        return true
                                    }
                                }
                            )
                        } else {
                            ThingHomeSdk.getDataInstance()
                                .getDeviceBean((activity.getBindVideoCameraAdapter().data[position] as BindVideoCameraBean).devId)
                                ?.apply {
                                    activity.vasDataSourceService.openPanel(activity, this)
                                }
                        }
                    }
                }
            else//去绑定
                activity.cloudDetailPageAdapter.maxDeviceCountMap?.keys?.forEachIndexed { index, s ->
                    if (index == activity.currentPage) {
                        // The loading indicator stays up until getCameraBindData or
                        // getErrorMessage hides it.
                        ProgressUtils.showLoading(activity)
                        //去绑定设备
                        activity.pendingCameraIndex = position
                        // Passing 1 as the last argument binds the camera to the current page's
                        // plan; a successful result then starts the countdown for the row recorded
                        // just above.
                        activity.viewModel.bindCamera(
                            activity.vasDataSourceService.getHomeId(),
                            s,
                            item.uuid,
                            1
                        )

                    }

                }
        }


    }
}
