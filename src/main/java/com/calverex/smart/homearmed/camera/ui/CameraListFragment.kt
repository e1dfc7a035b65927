/*
 * Shows the current home's camera devices in a RecyclerView with a cover image for each, and lets
 * only one row play at a time. Each time the fragment resumes, it reloads the device list,
 * switches between the list and the empty-state views, and passes the device ids to the view
 * model. When the view model's coverList emits, each device's cover is chosen between a local jpg
 * named after a preference-cached value and the server's cover. Playback is tracked in each bean's
 * isPlay flag, and rows are told to change through the payload strings "start", "pause" and
 * "cancel".
 */
package com.calverex.smart.homearmed.camera.ui

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.homearmed.R
import com.tuya.smart.homearmed.base.bean.DeviceWrapperBean
import com.tuya.smart.homearmed.camera.adapter.OnItemClickListener
import com.calverex.smart.homearmed.camera.base.BaseBusinessFragment
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlinx.android.synthetic.main.armed_camera_fragment_camera_list.*
import unnamed.CameraAdapter
import unnamed.CameraViewModel
import unnamed.DeviceManager
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.ServiceStatusHub

class CameraListFragment : BaseBusinessFragment() {
    private lateinit var mCameraAdapter: CameraAdapter
    /**
     * Parsed once, on first access, from the JSON stored under the "cacheCameraCovers" preference,
     * and maps a devId to the value appended to that device's cover file name. An empty or absent
     * preference gives an empty map. The lazy is not synchronized, so it should only be read from
     * the main thread.
     */
    val cacheCovers by lazy(LazyThreadSafetyMode.NONE) {
        val businessessProperties = PreferencesUtil.getString("cacheCameraCovers")
        if (!TextUtils.isEmpty(businessessProperties)) {
            JSON.parseObject(businessessProperties, HashMap::class.java)
        } else HashMap<Any, Any>()
    }

    val viewModel: CameraViewModel by viewModels()

    override fun getLayoutId() = R.layout.armed_camera_fragment_camera_list

    companion object {
        /** [newInstance] under the older camera list page's name. */
        @JvmStatic
        fun getInstance(): CameraListFragment = newInstance()

        /**
         * The arguments Bundle is left empty, so the fragment needs no parameters.
         */
        @JvmStatic
        fun newInstance(): CameraListFragment {
            val fragment = CameraListFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        mCameraAdapter = CameraAdapter()
        rv_camera_list.adapter = mCameraAdapter
        rv_camera_list.layoutManager = LinearLayoutManager(mActivity)
        mCameraAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(bean: DeviceBean) {
                ServiceStatusHub.openDevice(mActivity, bean)
            }

            // Only this row is marked as not playing, and the "pause" payload lets the adapter
            // make a partial update instead of rebinding the whole row.
            override fun onItemSelected(position: Int) {
                mCameraAdapter.data[position].isPlay = false
                mCameraAdapter.notifyItemChanged(position, "pause")
            }

            // Keeps at most one row playing: the first playing row is paused before the pressed
            // row is started. If the pressed row was already playing, it gets a "pause" and then a
            // "start".
            override fun onItemLongClick(position: Int) {
                val iterator = mCameraAdapter.data.firstOrNull { it.isPlay }
                if (iterator != null) {
                    val indexOf = mCameraAdapter.data.indexOf(iterator)
                    mCameraAdapter.data[indexOf].isPlay = false
                    // RecyclerView throws if notifyItemChanged is called while it is computing a
                    // layout, so in that case the notification is posted to run afterwards.
                    if (rv_camera_list.isComputingLayout) {
                        rv_camera_list.post {
                            mCameraAdapter.notifyItemChanged(indexOf, "pause")
                        }
                    } else {
                        mCameraAdapter.notifyItemChanged(indexOf, "pause")
                    }
                }

                mCameraAdapter.data[position].isPlay = true
                mCameraAdapter.notifyItemChanged(position, "start")
            }

        });
    }

    override fun initBeforeData() {
        viewModel.coverList.observe(this) {
            // Loading shows the progress dialog and a failure only hides it, so on failure the
            // adapter keeps its old data.
            it?.executeResponse(loading = {
                ProgressUtils.showLoading(mActivity)
            }, fail = { _, _ ->
                ProgressUtils.hideLoading()
            }) {
                ProgressUtils.hideLoading()
                val devices = DeviceManager.getDevices(ServiceStatusHub.getHome())
                // The first cover for each device comes from the local file if that file exists;
                // otherwise it is null.
                val covers = devices.map { bean ->
                    DeviceWrapperBean(
                        coverUrl = "${mActivity.filesDir.absolutePath}/Camera/${bean.devId}${cacheCovers[bean.devId]}.jpg".let { path ->
                            val file = File(path)
                            if (file.exists()) {
                                Uri.fromFile(file);
                            } else null
                        },
                        deviceBean = bean
                    )
                }
                if (it != null) {
                    it.forEach { response ->
                        val child = covers.firstOrNull { bean ->
                            bean.deviceBean.devId == response.devId
                        }
                        if (child != null) {
                            // A locally cached cover newer than the server's one takes precedence
                            val cache = cacheCovers[child.deviceBean.devId] as? Long ?: 0L
                            // The local cover wins only when its cached value is greater than the
                            // server's ts. For example, a cache of 1700 and a ts of 1500 uses the
                            // local file if it exists, and keeps the earlier cover otherwise. A
                            // missing or non-Long entry counts as 0, so the server's cover is
                            // used.
                            if (cache > response.ts) {
                                "${mActivity.filesDir.absolutePath}/Camera/${child.deviceBean.devId}$cache.jpg".let { path ->
                                    val file = File(path)
                                    if (file.exists()) {
                                        child.coverUrl = Uri.fromFile(file);
                                    }
                                }
                            } else child.coverUrl = Uri.parse(response.cover)
                        }
                    }
                }
                // The whole list is replaced, so a full refresh is needed instead of item-level
                // notifications.
                mCameraAdapter.setData(covers)
                mCameraAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun onPause() {
        super.onPause()

        // Stops every playing row when the fragment leaves the foreground. The flag is cleared
        // together with the notification, and both are deferred if a layout is in progress.
        mCameraAdapter.data.forEachIndexed { index, bean ->
            if (bean.isPlay) {
                if (rv_camera_list.isComputingLayout) {
                    rv_camera_list.post {
                        mCameraAdapter.notifyItemChanged(index, "cancel")
                        bean.isPlay = false
                    }
                } else {
                    mCameraAdapter.notifyItemChanged(index, "cancel")
                    bean.isPlay = false
                }
            }

        }
    }


    override fun lazyLoad() {
    }

    override fun initData() {
    }

    override fun initListener() {

    }

    override fun onResume() {
        super.onResume()
        // The devices are read again on every resume, so the list follows changes to the home.
        // When there are none, no ids are sent and the list is only hidden.
        val devices = DeviceManager.getDevices(ServiceStatusHub.getHome())
        if (devices.isNullOrEmpty()) {
            rv_camera_list.visibility = View.GONE

            tv_camera_empty.visibility = View.VISIBLE
            iv_camera_empty.visibility = View.VISIBLE
        } else {
            rv_camera_list.visibility = View.VISIBLE

            tv_camera_empty.visibility = View.GONE
            iv_camera_empty.visibility = View.GONE
            viewModel.setCameraIds(devices.map { it.devId })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
