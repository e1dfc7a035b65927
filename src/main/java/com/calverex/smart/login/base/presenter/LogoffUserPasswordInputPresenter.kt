/*
 * Sends the password entered for account logoff to the model and turns the callback outcome into
 * view calls. resultCallback posts successCode, or a failure message built by MessageUtil, to
 * mHandler. handleMessage then calls onLogoffSuccess or onLogoffFailed on the handler's thread.
 * The password and user are read straight from the model.
 */
package com.calverex.smart.login.base.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.base.model.LogoffPasswordInputModel
import com.calverex.smart.login.base.view.ILogoffPasswordInputView
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.stencil.utils.MessageUtil

/**
 * @ClassName: LogoffUserPasswordInputPresenter
 * @Description: Presenter for user password input when logging off the account
 */
@SuppressLint("ThingCheckDestroy")
class LogoffUserPasswordInputPresenter(
    private var context: Context,
    private var view: ILogoffPasswordInputView
) : BasePresenter() {

    /**
     * The two codes must differ, since handleMessage picks the branch by msg.what alone.
     */
    private val successCode = 105

    private val failedCode = 106

    private var model: LogoffPasswordInputModel = LogoffPasswordInputModel(context, mHandler)

    private var resultCallback: IResultCallback = object : IResultCallback {

        override fun onError(code: String, error: String) {
            // The failure message carries the code and error; handleMessage reads them back by
            // casting obj to Result<User>.
            val callFailMessage = MessageUtil.getCallFailMessage(failedCode, code, error)
            mHandler.sendMessage(callFailMessage)
        }

        override fun onSuccess() {
            mHandler.sendEmptyMessage(successCode)
        }
    }

    /**
     * handler callback
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            //注销账号成功
            successCode -> {
                view.onLogoffSuccess()
            }

            failedCode -> {
                // Unchecked cast; only errorCode and error are used.
                val result = msg.obj as Result<User>
                view.onLogoffFailed(result.errorCode,
                    result.error
                )
            }
        }
        // Both codes are also passed on to the base handler, whose result is returned.
        return super.handleMessage(msg)
    }

    /**
     * 提交密码
     */
    fun submitPassword(passwd: String?) {
        // Every submission shares one callback, so each outcome reports through the same two
        // codes.
        model.submitPassword(passwd, resultCallback)
    }

     fun getPassword(): String? {
        return model.getPassword()
    }

    /**
     * account for logoff
     */
    fun getUser() = model.getUser()
}
