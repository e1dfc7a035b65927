/*
 * Runs the full-screen SOS alarm page: it builds the header, an optional camera fragment, a
 * message list and a slide-in bottom bar, then asks the alarm view model for messages. Results
 * come back through LiveData observers. A message load reloads the list and then requests the
 * available actions, which set the disarm button text and alarmType. The mute icon and the disarm
 * button both call loadAlarmMsgPage with currentType set first, and the alarmStateResult observer
 * reads that field back to decide what to cancel. Pushed protocol events for the current home
 * refresh messages, change the mute state or cancel the running alarm.
 */
package com.tuya.smart.homearmed.protection.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.adapter.entity.MultiItemEntity
import com.calverex.smart.homearmed.camera.api.AbsCameraViewService
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.bean.AlarmUpdateType
import com.tuya.smart.homearmed.protection.listener.ITuyaCallEmergencyListener
import com.tuya.smart.homearmed.protection.viewmodel.AlarmSosViewModel
import com.tuya.smart.homearmed.protection.viewmodel.ProtectionViewModel
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.protection_activity_armed_sos_alarm.*
import unnamed.AlarmController
import unnamed.AlarmExpendMsgAdapter
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.CallEmergencyDialog
import unnamed.CoverRequestFactory
import unnamed.DevicesAdapterFactory
import com.calverex.smart.uispecs.component.toast.core.ToastIcon
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.MessageConverter
import unnamed.ProtocolListener
import androidx.core.content.ContextCompat
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.ViewModelHelper

class ArmedSosAlarmingActivity : BaseActivity(), View.OnClickListener, ITuyaCallEmergencyListener {

    /**
     * The page name is the runtime class's simple name, so subclasses would report their own name.
     */
    override fun getPageName(): String = javaClass.simpleName

    /**
     * Both view models are created lazily on first use through the alarmViewModel and
     * armedViewModel getters below.
     */
    private val armedViewModelLazy = lazy { ViewModelHelper.getViewModel(this, ProtectionViewModel::class.java) }
    private val alarmViewModelLazy = lazy { ViewModelHelper.getViewModel(this, AlarmSosViewModel::class.java) }

    /**
     * One-shot flag. toggleAlarmSwitch sets it, and showMuteToast and showErrorToast clear it, so
     * only a mute change the user asked for produces a toast.
     */
    private var toast = false
    /**
     * True while the "cancel mute" icon is shown. toggleAlarmSwitch then requests
     * ALARM_SWITCH_OPEN instead of ALARM_SWITCH_CLOSE.
     */
    private var isMute = false
    /**
     * Whether the message list shows every entry or only the first two.
     */
    private var isExpend = false

    /**
     * Assigned in initViews. bindListeners uses it, so initViews must run first.
     */
    private lateinit var callEmergencyDialog: CallEmergencyDialog
    private val adapterLazy = lazy { DevicesAdapterFactory.create(ArrayList<MultiItemEntity>()) }

    private var cameraService: AbsCameraViewService? = null

    private var slideInDisposable: Disposable? = null

    private var showHint = true
    /**
     * Value 1 makes the confirm dialog call cancelAlarm; any other value calls
     * cancelAlarmAndDisarm. It is set from the first available action, or to 0 when there is none.
     */
    private var alarmType = 1

    /**
     * Last update type sent with loadAlarmMsgPage, read later by the alarmStateResult observer.
     */
    private var currentType: AlarmUpdateType = AlarmUpdateType.OTHER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_armed_sos_alarm)
        // Order matters: initViews creates the dialog that bindListeners uses, and initHeader
        // starts the message request. Observers are attached last, but LiveData still hands them
        // the latest value once the activity starts.
        initViews()
        initHeader()
        bindListeners()
        observeViewModels()
    }

    override fun initSystemBarColor() {
        // Transparent status bar so the gradient header shows behind it.
        CommonUtil.setStatusBarColor(this, Color.TRANSPARENT, false, false)
    }

    private val alarmViewModel: AlarmSosViewModel
        get() = alarmViewModelLazy.value

    private val armedViewModel: ProtectionViewModel
        get() = armedViewModelLazy.value

    private fun getAdapter(): AlarmExpendMsgAdapter {
        return adapterLazy.value
    }

    private fun observeViewModels() {
        alarmViewModel.alarmMessageList.observe(this, Observer {
            // Each observer follows the same pattern: the first callback shows loading, the second
            // dismisses it and toasts the error, and the third handles the data.
            it?.executeResponse({
                showAlarmHint()
            }, { _, s: String? ->
                showErrorToast(s)
            }, {
                // A null payload keeps the previous alarmMessages. The list is still rebuilt, and
                // actions are requested after every message load.
                if (it != null) {
                    alarmViewModel.alarmMessages = MessageConverter.convertMessages(it)
                }
                reloadMessages()
                alarmViewModel.requestAlarmAction()
            })
        })
        armedViewModel.homeInfoResult.observe(this, Observer {
            it?.executeResponse({
                showAlarmHint()
            }, { _, s: String? ->
                showErrorToast(s)
            }, { homeInfo ->
                homeInfo?.let {
                    // The home's alarmVoice value sets the initial mute state and icon.
                    applyAlarmVoice(homeInfo.alarmVoice)
                }
            })
        })
        alarmViewModel.alarmActionList.observe(this, Observer { resource ->
            resource?.executeResponse({
                showAlarmHint()
            }, { _, s: String? ->
                showErrorToast(s)
            }, { data ->
                ProgressUtils.dismiss()
                updateActionButton(data)
            })
        })
        alarmViewModel.alarmStateResult.observe(this, Observer { resource ->
            resource?.executeResponse({
                showAlarmHint()
            }, { _, s: String? ->
                showErrorToast(s)
            }, {
                ProgressUtils.dismiss()
                // Only the two cancel types act, stopping the current AlarmController if one
                // exists. The switch types only dismiss progress; the icon changes through
                // applyAlarmVoice or onAlarmUpdate.
                when (currentType) {
                    AlarmUpdateType.ALARM_SWITCH_OPEN -> {
                    }
                    AlarmUpdateType.ALARM_SWITCH_CLOSE -> {
                    }
                    AlarmUpdateType.CANCEL_ALARM -> {
                        AlarmController.current()?.cancel()
                    }
                    AlarmUpdateType.CANCEL_ALARM_AND_DISARM -> {
                        AlarmController.current()?.cancel()
                    }
                    AlarmUpdateType.OTHER -> {
                    }
                }
            })
        })
        alarmViewModel.callEmergencyContacts.observe(this, Observer {
            it?.executeResponse({
                showAlarmHint()
            }, { _, s: String? ->
                showErrorToast(s)
            }, {
                ProgressUtils.dismiss()
                // Contacts are set before show so the dialog opens with fresh data.
                callEmergencyDialog.setContacts(it)
                callEmergencyDialog.show()
            })
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the activity is reused for a new intent, the messages are re-requested instead of
        // rebuilding the page.
        alarmViewModel.requestAlarmMsg()
    }

    private fun applyAlarmVoice(type: Int) {
        // Only 1 means sound on. For example, alarmVoice 0 sets isMute true and shows the
        // cancel-mute icon.
        if (type == 1) {
            isMute = false
            showMuteToast(isMute)
            mAlarmMuteIv.setImageResource(R.drawable.protection_ic_alarm_mute)
        } else {
            isMute = true
            showMuteToast(isMute)
            mAlarmMuteIv.setImageResource(R.drawable.protection_ic_alarm_cancel_mute)
        }
    }

    private fun updateActionButton(data: ArrayList<AlarmActionBean>?) {
        //没有可用操作时显示取消告警
        if (data.isNullOrEmpty()){
            // With no actions, the button reads "cancel alarm" and alarmType 0 routes confirmation
            // to cancelAlarmAndDisarm.
            mAlarmDisAlarmTv.text = getString(R.string.hs_cancel_alarm)
            alarmType=0
        }else{
            // Only the first action is used, for both the label and the type.
            mAlarmDisAlarmTv.text = data[0].action
            alarmType = data[0].type
        }


    }

    private fun updateMessageList(messageList: List<MultiItemEntity>) {
        // INVISIBLE keeps the toggle's space in the layout. For example, 3 messages collapsed show
        // items 0 and 1 with the toggle visible, while 2 messages show both with the toggle
        // hidden.
        if (messageList.size <= 2) {
            mAlarmExtendRl.visibility = View.INVISIBLE
        } else {
            mAlarmExtendRl.visibility = View.VISIBLE
        }
        // An empty list leaves the adapter's previous rows untouched.
        if(messageList.isNotEmpty()){
            if (messageList.size == 1) {
                getAdapter().setNewData(messageList)
            } else if (messageList.size == 2) {
                getAdapter().setNewData(messageList)
            } else if (messageList.size > 2) {
                if (isExpend) {
                    getAdapter().setNewData(messageList)
                } else {
                    getAdapter().setNewData(messageList.subList(0, 2))
                }
            }
        }
    }

    private fun initViews() {
        // On API 23 and above, the title row gets a 24 dp top margin by cloning the layout's
        // constraints, editing them and applying them back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(contentLayout)
            constraintSet.setMargin(R.id.mAlarmTitleRl, ConstraintSet.TOP, dpToPx(24, this@ArmedSosAlarmingActivity))
            constraintSet.applyTo(contentLayout)
        }
        // The bottom bar appears after a one-second delay while the ripple background starts at
        // once.
        slideInBottomBar()
        mAlarmRippleBg.startRippleAnimation()
        mAlarmMsgRv.layoutManager = LinearLayoutManager(this)
        mAlarmMsgRv.adapter = getAdapter()
        callEmergencyDialog = CallEmergencyDialog(this)
    }

    private fun initHeader() {
        val colors = intArrayOf(
            ContextCompat.getColor(this, R.color.color_F8443B),
            ContextCompat.getColor(this, R.color.color_FC7A6D)
        )
        // Two-color gradient running from the top-left to the bottom-right.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        mAlarmHeaderCl.background = drawable
        // The camera view service is looked up by class name. If it is absent, no camera fragment
        // is added.
        cameraService = MicroServiceManager.getInstance().getService(AbsCameraViewService::class.java.name) as AbsCameraViewService?


            if (cameraService != null && supportFragmentManager.findFragmentByTag("uniqueTag") == null) {
                val transaction = supportFragmentManager.beginTransaction()
                val cameraFragment: Fragment? = cameraService?.createFragment()
                val fragment = cameraFragment!!.apply {
                    this.retainInstance = true
                }
                transaction.replace(R.id.mAlarmCameraFragment, fragment, "uniqueTag")
                transaction.commit()
            }
            // Loading stays up until an observer dismisses it, and the current AlarmController, if
            // any, is bound to this page.
            ProgressUtils.showLoading(this@ArmedSosAlarmingActivity)
            alarmViewModel.requestAlarmMsg()
            AlarmController.current()?.bind(this)

    }

    private fun bindListeners() {
        // Registered here and removed in onDestroy, so push events stop reaching a destroyed page.
        alarmViewModel.addProtocolListener(protocolListener)
        mAlarmExtendRl.setOnClickListener(this)
        mAlarmMuteIv.setOnClickListener(this)
        mAlarmDisAlarmTv.setOnClickListener(this)
        mAlarmCallEmergencyTv.setOnClickListener(this)
        callEmergencyDialog.setEmergencyListener(this)
    }

    private fun showMuteToast(isMute: Boolean) {
        // Shows nothing unless a user toggle armed the flag, then clears it so later pushes stay
        // silent.
        if (!toast) return
        if (isMute) {
            ThingToast.showToastIcon(this, getString(R.string.hs_sos_mute) + "：" + getString(R.string.hs_sos_mute_close), ToastIcon.RIGHT)
        } else {
            ThingToast.showToastIcon(this, getString(R.string.hs_sos_mute) + "：" + getString(R.string.hs_sos_mute_open), ToastIcon.RIGHT)
        }
        toast = false
    }

    private fun toggleAlarmSwitch() {
        toast = true
        ProgressUtils.showLoading(this@ArmedSosAlarmingActivity)
        // The request targets the opposite of the current state. The icon is not changed here; it
        // waits for an update.
        currentType = if (isMute) {
            AlarmUpdateType.ALARM_SWITCH_OPEN
        } else {
            AlarmUpdateType.ALARM_SWITCH_CLOSE
        }
        alarmViewModel.loadAlarmMsgPage(currentType.value)


    }

    private fun slideInBottomBar() {
        //延时一秒执行
        slideInDisposable = Observable.intervalRange(0, 1, 1, 0, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mAlarmBottomCl.visibility = View.VISIBLE
                // Slides the bar up from its own height to 0 over 1500 ms. The delay gives layout
                // time to measure that height.
                ObjectAnimator.ofFloat(mAlarmBottomCl, "translationY", mAlarmBottomCl.height.toFloat(), 0f).apply {
                    duration = 1500
                    start()
                }
            }, {
                //do nothing
            })
    }

    private fun showAlarmHint() {
        if (showHint) ProgressUtils.showLoading(this)
    }

    private fun showErrorToast(s: String?) {
        // Clearing toast here keeps a later pushed mute update from showing a stale toast.
        ProgressUtils.dismiss()
        ThingToast.show(this, s)
        toast = false
    }

    override fun onDestroy() {
        super.onDestroy()
        alarmViewModel.removeProtocolListener(protocolListener)
        // Disposing stops the delayed slide-in from touching views after destroy.
        slideInDisposable?.dispose()
    }

    override fun onBackPressed() {
    }

    override fun onClick(view: View?) {
        // The click is reported to the tracker before it is dispatched.
        ViewTrackerAgent.onClick(view)
        when (view?.id) {
            R.id.mAlarmMuteIv -> {
                toggleAlarmSwitch()
            }

            R.id.mAlarmExtendRl -> {
                // Expanding or collapsing rebuilds the list from the stored messages without a new
                // request.
                isExpend = !isExpend
                if (isExpend) {
                    mAlarmExtendIv.setImageResource(R.drawable.protection_ic_white_up_arrow)
                } else {
                    mAlarmExtendIv.setImageResource(R.drawable.protection_ic_white_down_arrow)
                }
                reloadMessages()
            }

            R.id.mAlarmDisAlarmTv -> {

                FamilyDialogUtils.showConfirmAndCancelDialog(this@ArmedSosAlarmingActivity,
                    this@ArmedSosAlarmingActivity.getString(R.string.hs_sos_alarm_tips), "",
                    this@ArmedSosAlarmingActivity.getString(R.string.ty_confirm),
                    this@ArmedSosAlarmingActivity.getString(R.string.ty_cancel),
                    object : BooleanConfirmAndCancelListener {
                        override fun onCancel(o: Any?): Boolean {
                            return true
                        }

                        override fun onConfirm(o: Any?): Boolean {
                            // alarmType 1 cancels only the alarm; other values also disarm.
                            if(alarmType==1){
                                cancelAlarm()
                            }else{
                                cancelAlarmAndDisarm()
                            }
                            return true
                        }
                    })


            }
            R.id.mAlarmCallEmergencyTv -> {
                // The contacts reach the dialog through the callEmergencyContacts observer.
                alarmViewModel.requestCallEmergency()
            }
        }
    }

    private fun cancelAlarm() {
        ProgressUtils.showLoading(this@ArmedSosAlarmingActivity)
        currentType = AlarmUpdateType.CANCEL_ALARM
        alarmViewModel.loadAlarmMsgPage(currentType.value)
    }

    private fun cancelAlarmAndDisarm() {
        ProgressUtils.showLoading(this@ArmedSosAlarmingActivity)
        currentType = AlarmUpdateType.CANCEL_ALARM_AND_DISARM
        alarmViewModel.loadAlarmMsgPage(currentType.value)
    }

    private fun reloadMessages() {
        // Null entries in alarmMessages are skipped before conversion.
        val list = ArrayList<AlarmMessageBean>()
        alarmViewModel.alarmMessages.forEach {
            it?.let {
                list.add(it)
            }
        }
        updateMessageList(MessageConverter.convertMessagesAll(list))
    }

    private val protocolListener: ProtocolListener =

        object : ProtocolListener {
            // Each callback acts only when the event's gid matches the current home id.
            override fun onNewAlarm(bean: AlarmResult?) {
                bean?.data?.let {
                    if (it.gid.toLong() == CoverRequestFactory.getHomeId()) {
                        // State 0 stops the local alarm controller.
                        if (it.state == 0) {
                            AlarmController.current()?.cancel()
                        }
                    }
                }
            }

            override fun onBypassNotice() {
                alarmViewModel.requestAlarmMsg()
            }

            override fun onIgnoreNotice() {
                alarmViewModel.requestAlarmMsg()
            }


            // Here state 0 means muted and any other state means sound on, the reverse sense of
            // applyAlarmVoice's 1.
            override fun onAlarmUpdate(bean: AlarmResult?) {
                bean?.data?.let {
                    if (it.gid.toLong() == CoverRequestFactory.getHomeId()) {
                        if (it.state == 0) {
                            isMute = true
                            mAlarmMuteIv.setImageResource(R.drawable.protection_ic_alarm_cancel_mute)
                            showMuteToast(isMute)
                        } else {
                            isMute = false
                            showMuteToast(isMute)
                            mAlarmMuteIv.setImageResource(R.drawable.protection_ic_alarm_mute)
                        }
                    }

                }
            }

            override fun onAlarm(bean: AlarmResult?) {
                bean?.data?.let {
                    if (it.gid.toLong() == CoverRequestFactory.getHomeId()) {
                        alarmViewModel.requestAlarmMsg()
                    }
                }
            }
        }

    override fun onEmergencyContact(contact: EmergencyContactBean) {
        // The area code and number are joined with a hyphen for queryByPhone, whether or not an
        // area code is set.
        val phone = contact.areaCode + "-" + contact.phone
        alarmViewModel.queryByPhone(phone)
        callEmergencyDialog.dismiss()

        val intent = Intent().apply {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // The area code is prefixed only when it is non-empty.
            action = Intent.ACTION_DIAL
            if (contact.areaCode.isNullOrEmpty()) {
                data = Uri.parse("tel:${contact.phone}")
            } else {
                data = Uri.parse("tel:${contact.areaCode}-${contact.phone}")
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    fun dpToPx(dp: Int, ctx: Context): Int {
        // Density times dp, truncated. For example, density 2.75 × 24 gives 66 px.
        return (ctx.resources.displayMetrics.density * dp).toInt()
    }
}
