/*
 * Adapts a camera's quick-operation items into a row in which each cell gets an equal share of
 * totalWidth. Each bind wires click, touch and long-click by item id and talk mode, then enables
 * or disables the cell from the device state. Clicks go to itemClickListener and speaker touches
 * go to itemTouchListener. While the float-window service reports the camera playing, speaker,
 * recording and photo are blocked with a toast instead. The handler holds delayed re-enable tasks
 * keyed by holder, and these tasks are dropped on rebind or detach.
 */
package com.calverex.smart.homearmed.camera.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.viewmodel.CameraQuickOperaViewModel
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.security.camera.R
import com.calverex.smart.uispecs.component.toast.ThingToast

/**
 *
 * @Description 快捷操作列表适配器
 */

class HomeCameraItemQuickOperaAdapter(quickOperaList: List<CameraQuickOperaItem> = ArrayList()) : RecyclerView.Adapter<CameraItemQuickViewHolder>() {

    /**
     * Handlers look up this list with the position captured at bind time when the event fires, not
     * when it is bound.
     */
    var quickOperaList = quickOperaList
    /**
     * Kept so showToast can cancel the previous toast, so repeated taps replace it rather than
     * queue more.
     */
    private var toast: Toast? = null
    /**
     * Item点击事件监听
     */
    var itemClickListener: OnItemClickListener? = null

    /**
     * Item触摸事件监听
     */
    var itemTouchListener: OnItemTouchListener? = null

    /**
     * 总宽度
     */
    var totalWidth = 0

    /**
     * 当前摄像头数据
     */
    var homeCameraBean: HomeCameraBean? = null

    /**
     * CameraViewModel
     */
    var viewModel: CameraQuickOperaViewModel? = null

    /**
     * The no-argument Handler uses the Looper of the thread that builds the adapter, so restore
     * tasks run on that thread.
     */
    private val handler = Handler()

    /**
     * Nullable, and every use goes through ?. and is compared with true, so a missing service
     * never blocks an item.
     */
    private val cameraFloatWindowService: AbsCameraFloatWindowService? by ServiceDelegate(AbsCameraFloatWindowService::class.java.name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraItemQuickViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.camera_quick_opera_item, parent, false)
        return CameraItemQuickViewHolder(view)
    }

    override fun getItemCount(): Int {
        return quickOperaList.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // A null token clears every pending restore, so no timer touches holders after the adapter
        // leaves the RecyclerView.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBindViewHolder(holder: CameraItemQuickViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Using the holder as the token drops the restore from this holder's previous bind, so an
        // earlier item's timer cannot re-enable a recycled cell.
        handler.removeCallbacksAndMessages(holder)
        holder.homeCameraBean = homeCameraBean
        if (totalWidth > 0) {
            // Integer division: 1000 px over 3 items gives 333 px each, leaving 1 px unused. A
            // totalWidth of 0 keeps the XML width.
            val itemWidth = totalWidth / itemCount
            holder.itemView.layoutParams.width = itemWidth
        }
        holder.bindItem(quickOperaList[position])
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // While the camera is in the float window, speaker, recording and photo show the
                // toast instead of notifying; all other cases reach onItemClick.
                if (homeCameraBean?.let { cameraFloatWindowService?.isPlayInFloatWindow(it.devId) } == true) {
                    if (quickOperaList[position].itemId == "speaker"
                        || quickOperaList[position].itemId == "recording"
                        || quickOperaList[position].itemId == "photo"
                    ) {
                        showToast(holder.itemView.context)
                        return
                    }
                }
                itemClickListener?.onItemClick(quickOperaList[position], homeCameraBean)
            }
        })
        if (TextUtils.equals(quickOperaList[position].itemId, "speaker")) {
            holder.itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (event == null) {
                        return false
                    }
                    // Operability is checked against the holder's bean from bind time, but the
                    // listener receives the adapter's current bean. Returning false lets the
                    // view's own click and long-press handling continue.
                    if (checkItemOperable(position, holder.homeCameraBean, holder.itemView.context)) {
                        itemTouchListener?.onItemTouch(quickOperaList[position], homeCameraBean, v!!, event)
                    }
                    return false
                }
            })
            // In single talk mode the speaker acts on long press and its click listener is
            // removed. Other modes clear any long-click left on a recycled holder.
            if (quickOperaList[position].talkModeValue.toString() == TalkModemode.SINGLE.talkValue) {
                holder.itemView.setOnLongClickListener { view: View -> onItemLongClick(position, holder, view) }
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setOnLongClickListener(null)
            }
        } else {
            // A recycled holder may still carry listeners from a speaker bind, so both are
            // cleared.
            holder.itemView.setOnLongClickListener(null)
            holder.itemView.setOnTouchListener(null)
        }
        // When the bean or its wrapper is null, the holder keeps its previous enabled state.
        if (homeCameraBean != null && homeCameraBean?.deviceWrapperBean != null) {
            val deviceBean = homeCameraBean?.deviceBean
            // The checks run in order: no deviceBean disables, a virtual device enables, then
            // depStream 1 needs a playing stream and depOnline needs the device online. For
            // example, depStream 1 while paused disables the cell even when the device is online.
            if (deviceBean == null) {
                holder.setItemEnabled(false)
            } else if (deviceBean.isVirtual) {
                holder.setItemEnabled(true)
            } else {
                if (quickOperaList[position].depStream == 1 && !homeCameraBean?.deviceWrapperBean!!.isPlay) {
                    holder.setItemEnabled(false)
                } else if (CameraQuickOperaItem.depOnline(quickOperaList[position]) && !deviceBean.isOnline) {
                    holder.setItemEnabled(false)
                } else {
                    holder.setItemEnabled(true)
                }
                // When a recording item is bound while playing and already recording, it is
                // disabled and restoreHolderState re-enables it 3000 ms of uptime later.
                if (quickOperaList[position].itemId == "recording"
                    && homeCameraBean?.deviceWrapperBean!!.isPlay
                    && quickOperaList[position].isVideoRecording
                ) {
                    holder.setItemEnabled(false)
                    // A rebind drops this holder's pending restore; onDetachedFromRecyclerView
                    // drops every pending restore.
                    handler.postAtTime(Runnable { restoreHolderState(holder) }, holder, SystemClock.uptimeMillis() + 3000L)
                }
            }
        }
    }

    private fun restoreHolderState(holder: CameraItemQuickViewHolder) {
        holder.setItemEnabled(true)
    }

    private fun onItemLongClick(position: Int, holder: CameraItemQuickViewHolder, view: View): Boolean {
        if (checkItemOperable(position, holder.homeCameraBean, holder.itemView.context)) {
            itemClickListener?.onItemLongClick(quickOperaList[position], homeCameraBean);
        }
        // Returning true consumes the long press even when checkItemOperable blocks it, so no
        // click follows.
        return true
    }

    /**
     * 检测是否操作 （对讲）
     */
    private fun checkItemOperable(position: Int, mCamera: HomeCameraBean?, context: Context): Boolean {
        // Only the speaker item can be blocked. A null camera or null service returns true.
        if (quickOperaList[position].itemId == "speaker") {
            if (mCamera != null) {
                if (cameraFloatWindowService?.isPlayInFloatWindow(mCamera.devId) == true) {
                    showToast(context)
                    return false
                }
            }
        }
        return true
    }

    private fun showToast(context: Context) {
        toast?.cancel()
        // The ?. shows that createToast can return null; in that case toast becomes null and
        // nothing is shown.
        toast = ThingToast.createToast(context, context.getString(R.string.camera_playing_in_float_window_tip), Toast.LENGTH_LONG, Gravity.CENTER, 0, 0)?.also {
            it.show()
        }
    }


    /*
     * Item点击事件监听
     */
    open interface OnItemClickListener {
        fun onItemClick(operaItem: CameraQuickOperaItem, cameraBean: HomeCameraBean?)
        fun onItemLongClick(operaItem: CameraQuickOperaItem, cameraBean: HomeCameraBean?)
    }

    open interface OnItemTouchListener {
        /**
         * The adapter ignores this return value, and its touch listener always returns false.
         */
        fun onItemTouch(operaItem: CameraQuickOperaItem, cameraBean: HomeCameraBean?, v: View, event: MotionEvent): Boolean
    }

}
