/*
 * Runs a service-area switch from the presenter side. It asks the model for the region list and
 * the terminal-login check, then animates a loading dialog's progress on a main-looper handler.
 * When progress reaches 99 it asks the model to switch, and handleMessage reacts to model replies
 * keyed by codes 16 to 21. The loadingDialog bean and the progress counter are shared between the
 * ticker, finishSwitch and the failure branch, so switchServiceArea must run before finishSwitch,
 * which dereferences the bean with !!.
 */
package com.calverex.smart.personal.change.service.area.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.personal.change.service.area.bean.LoadingDialogUIBean
import com.calverex.smart.personal.change.service.area.bean.UserLoginMultiTerminalResult
import com.calverex.smart.personal.change.service.area.bean.UserMultiRegionIndexResult
import com.calverex.smart.personal.change.service.area.model.ISwitchServiceAreaModel
import com.calverex.smart.personal.change.service.area.model.SwitchServiceAreaModel
import com.calverex.smart.personal.change.service.area.model.SwitchStatusManager
import com.calverex.smart.personal.change.service.area.proxy.UserProxy
import com.calverex.smart.personal.change.service.area.ui.DialogUtils
import com.calverex.smart.personal.change.service.area.ui.ServerAreaCodeUIUtils
import com.calverex.smart.personal.change.service.area.view.ISwitchServiceAreaView
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.utils.ToastUtil

class SwitchServiceAreaPresenter(
    private var context: Activity,
    private val view: ISwitchServiceAreaView
) : BasePresenter(context), ISwitchServiceAreaPresenter {

    /**
     * Built with the base class's mHandler, which is separate from the local handler below that
     * drives only the progress animation.
     */
    private val model: ISwitchServiceAreaModel = SwitchServiceAreaModel(context, mHandler)

    /**
     * Ticks run on the main looper and are all cleared in onDestroy.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var loadingDialog: LoadingDialogUIBean? = null
    /**
     * Counts from 0 up to 99 during the animation and is reset to 0 on cancel, on failure (code
     * 21) and on finish.
     */
    private var progress = 0

    companion object {
        /**
         * One tick every 60 ms, so the 99 ticks take about 99 × 60 = 5940 ms before the switch
         * request is sent.
         */
        private const val PROGRESS_DELAY = 60L
        /**
         * Passed to restartApp as its delay after a successful switch.
         */
        private const val FINISH_DELAY = 500L
    }

    override fun requestRegionIndex() {
        model.getServiceAreaList()
    }

    override fun onSwitchSuccess(context: Activity) {
        // The region is saved before the restart is requested, and the switching flag is cleared
        // last.
        saveLastRegion()
        AppUtil.restartApp(true, FINISH_DELAY)
        SwitchStatusManager.setSwitching(false)
    }

    /**
     *加载中弹框启动
     * */
    private fun showLoadingDialog(context: Activity) {
        // The !! throws if switchServiceArea has not yet created the dialog bean.
        DialogUtils.showLoadingDialog(context, getLoadingDialog()!!)
    }

    /**
     * 结束挡板
     * */
    private fun finishSwitch(regionName: String) {
        // Forces the dialog to 100 and shows it again, since the ticker stops at 99.
        loadingDialog?.setProcess(100)
        L.i("SwitchServiceAreaPresenter","showSwitchFinish showLoadingDialog,context:$context")
        DialogUtils.showLoadingDialog(context, loadingDialog!!)
        view.onSwitchEnd()
        progress = 0
        view.showSwitchSuccess(regionName)
    }

    /**
     * 切换
     * */
    override fun switchServiceArea(
        context: Activity,
        currentServerName: String,
        targetServerName: String,
        targetServer: String
    ) {
        // Each call replaces the dialog bean with a fresh one whose displayed progress starts at
        // 0.
        loadingDialog = LoadingDialogUIBean(0, currentServerName, targetServerName)
        handler.post(object : Runnable {
            override fun run() {
                // Stops ticking once the activity is going away, and resets progress so a later
                // attempt starts from 0.
                if (context.isFinishing || context.isDestroyed) {
                    handler.removeCallbacks(this)
                    progress = 0
                    return
                }
                // For example, at 98 the counter becomes 99 and the runnable is reposted; on the
                // next tick 99 fails this test, so the else branch sends the switch request
                // exactly once.
                if (progress < 99) {
                    progress++
                    loadingDialog?.setProcess(progress)
                    L.i("SwitchServiceAreaPresenter","switchServiceArea showLoadingDialog,context:$context")
                    context.runOnUiThread { showLoadingDialog(context) }
                    handler.postDelayed(this, PROGRESS_DELAY)
                } else {
                    handler.removeCallbacks(this)
                    model.switchServerArea(targetServer)
                }
            }
        })
    }

    override fun handleMessage(msg: Message): Boolean {
        // Every message's obj is cast to Result, so a message carrying any other object throws a
        // ClassCastException.
        val result = msg.obj as Result
        when (msg.what) {
            // region index loaded
            16 -> {
                val regionIndexResult = result.obj as UserMultiRegionIndexResult
                // A null list leaves the view unchanged.
                regionIndexResult.regionIndexList?.let {
                    view.showRegionIndexList(it)
                }
            }
            17 -> {
                ToastUtil.showToast(context, result.error)
            }
            // terminal login list loaded
            18 -> {
                val loginResult = result.obj as UserLoginMultiTerminalResult
                val multiCount = loginResult.terminalLoginList.size
                // With more than one terminal the count is shown; with zero or one the
                // single-terminal path is taken.
                if (multiCount > 1) {
                    view.showMultiTerminalLogin(multiCount)
                } else {
                    view.onSingleTerminalLogin()
                }
            }
            19 -> {
                ToastUtil.showToast(context, result.error)
            }
            // service area switched
            20 -> {
                val user = result.obj as User
                val regionCode = user.domain.regionCode
                // The display name falls back to the raw region code when the lookup returns null
                // or fails.
                ServerAreaCodeUIUtils.getRegionName(regionCode,
                    object : ISwitchServiceResultListener<String> {
                        override fun onSuccess(region: String?) {
                            finishSwitch(region ?:regionCode)
                        }

                        override fun onFailure(errCode: String?, errMsg: String?) {
                            finishSwitch(regionCode)
                        }
                    })

            }
            // On a failed switch the view is told the switch ended and progress is reset, so a
            // retry animates from 0.
            21 -> {
                view.onSwitchEnd()
                progress = 0
                ToastUtil.showToast(context, result.error)
            }
        }
        // The base class still sees every message after local handling.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes all pending callbacks and messages, which stops a running progress
        // ticker.
        handler.removeCallbacksAndMessages(null)
    }

    fun getLoadingDialog(): LoadingDialogUIBean? {
        return loadingDialog
    }

    override fun stopSwitch() {
        // Triggers the multi-terminal login check rather than halting the ticker.
        model.verifyMultiLogin()
    }

    override fun loadServerNames(currentServer: String, targetServer: String) {
        // Both names default to the raw codes and are replaced only when a lookup returns a
        // non-null name.
        var currentServerName = currentServer
        var targetServerName = targetServer
        ServerAreaCodeUIUtils.getRegionName(
            currentServer,
            object : ISwitchServiceResultListener<String> {
                override fun onSuccess(region: String?) {
                    if (region != null) {
                        currentServerName = region
                    }
                    // The target lookup is nested so it runs after the current one, and the view
                    // is updated only when both succeed; a failure in either leaves the view
                    // untouched.
                    ServerAreaCodeUIUtils.getRegionName(
                        targetServer,
                        object : ISwitchServiceResultListener<String> {
                            override fun onSuccess(region: String?) {
                                if (region != null) {
                                    targetServerName = region
                                }
                                view.showServerNames(currentServerName, targetServerName)
                            }

                            override fun onFailure(errCode: String?, errMsg: String?) {}
                        })
                }

                override fun onFailure(errCode: String?, errMsg: String?) {}
            })
    }

    /**
     * 切换成功后保存上次切换的区域和是否显示提示
     * */
    private fun saveLastRegion() {
        val context: Context? = context
        if (context != null) {
            // Keys are prefixed with the username; a null username is concatenated as the text
            // "null", giving keys such as "null_lastRegion".
            val sp = context.getSharedPreferences("SwitchLogin", Context.MODE_PRIVATE)
            val userName = UserProxy.getUserModel()?.user?.username
            val regionCode =
                UserProxy.getUserModel()?.user?.domain?.regionCode
            val editor = sp.edit()
            editor.putString(userName + "_lastRegion", regionCode)
            // Marks the tip as already handled for this user after a switch.
            editor.putBoolean(userName + "_needShowTip", false)
            editor.apply()
            editor.apply()
        }
    }
}
