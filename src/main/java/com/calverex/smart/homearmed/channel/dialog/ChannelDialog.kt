/*
 * Non-cancelable dialog that lets the user bind a channel code, fall back to the default code, or
 * log out, and tells the listener when it closes. The bind and skip actions call the channel API
 * and, on success, run initProtect to start the secure link for the home; the dialog is dismissed
 * only when that step also succeeds. Nested callback classes carry each step, and each inner
 * success callback sends its failures back through the outer callback's onFailure, so errors
 * appear the same way. mode, set by setMode, decides whether the operation button skips or logs
 * out.
 */
package com.calverex.smart.homearmed.channel.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ReplacementTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.calverex.sdk.security.link.api.AbsThingSecurityLink
import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback
import com.calverex.sdk.security.service.api.IThingSecurityChannel
import com.calverex.sdk.security.service.api.callback.IThingSecurityChannelCallback
import com.calverex.smart.android.user.api.ILogoutCallback
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.homearmed.channel.api.listen.OnInitStatusListener
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.security.armed.R

/**
 * The one-argument constructor applies a fixed theme and runs initView; the lazy view fields below
 * depend on the content view set there.
 */
class ChannelDialog(
    private var context: Context,
    themeId: Int
) : Dialog(context, themeId) {

    /**
     * 1 makes the operation button skip binding; any other value makes it log out. Stays 1 until
     * setMode is called.
     */
    private var mode = 1

    /**
     * Resolved on first use, so these must not be read before setContentView in initView.
     */
    private val et_code: EditText by lazy { findViewById(R.id.D) }
    private val tv_error: TextView by lazy { findViewById(R.id.X0) }
    private val tv_bind: TextView by lazy { findViewById(R.id.H0) }
    private val tv_operation: TextView by lazy { findViewById(R.id.b1) }

    /**
     * 监听对象
     */
    private var listener: OnInitStatusListener? = null

    /**
     * 安全通道Api
     */
    private val channel: IThingSecurityChannel =
        ThingOptimusSdk.getManager(IThingSecurityChannel::class.java)


    /**
     * Runs before the secondary constructor body, so the dialog is already non-cancelable when
     * initView sets it up.
     */
    init {
        setCancelable(false)
    }

    constructor(context: Context) : this(context, R.style.c) {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.m)
        // Shows lowercase letters as uppercase; this changes only the display, so bindChannelCode
        // sends the text exactly as typed.
        et_code.transformationMethod = AlphabetReplaceMethod()
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Any edit hides the error left by a failed bind.
                tv_error.visibility = View.GONE
            }
        })

        tv_bind.setOnClickListener {
            bindChannelCode()
        }

        // Example: after setMode(1) a tap calls skipBindChannelCode; after setMode(2) it calls
        // logout2.
        tv_operation.setOnClickListener {
            if (mode == 1) {
                skipBindChannelCode()
            } else {
                logout2()
            }
        }
        // Fires on each dismissal, whether after bind, skip or logout, so the listener is told
        // however the dialog closes.
        setOnDismissListener {
            listener?.onInitSuccess()
        }
        // With setCancelable(false), closing is left to the button flows.
        setCanceledOnTouchOutside(false)

    }

    /**
     * 跳过绑定安全码
     */
    private fun skipBindChannelCode() {
        ProgressUtils.v(context)
        // On success, SkipBindChannelCodeCallback runs initProtect before dismissing.
        channel.bindDefaultChannelCode(object : SkipBindChannelCodeCallback(this) {})
    }

    /**
     * 绑定安全码
     */
    private fun bindChannelCode() {
        ProgressUtils.v(context)
        // Sends the typed code; a failure is shown in tv_error rather than as a toast.
        channel.bindChannelCode(
            et_code.text.toString(),
            object : BindChannelCodeCallback(this) {})
    }


    /**
     *初始化安全连接
     */
    private fun initProtect(callback: IThingSecurityChannelCallback<Boolean>) {
        val familyService =
            MicroServiceManager.b().a(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (familyService != null) {
            // A zero from r2 fails the step with code -1 and NONE_FAMILY_ID; any other value is
            // passed on as the home id for the link init.
            if (familyService.r2() == 0L) {
                callback.onFailure("-1", "NONE_FAMILY_ID")
            } else {
                val homeId = familyService.r2()
                (MicroServiceManager.b()
                    .a(AbsThingSecurityLink::class.java.name) as AbsThingSecurityLink?)?.initWithHomeId(
                    homeId, "",
                    object : InitProtectCallback(callback) {})
            }
        }

    }


    private open class BindChannelCodeCallback(private val dialog: ChannelDialog) :
        IThingSecurityChannelCallback<Boolean> {
        /**
         * Kept so the nested success callback, which cannot reach this instance by itself, can
         * reuse this failure handling.
         */
        private val self: BindChannelCodeCallback = this

        override fun onSuccess(result: Boolean?) {
            // The bind counts only once initProtect also succeeds.
            dialog.initProtect(object : OnSuccessCallback(dialog, self) {})
        }

        override fun onFailure(errorCode: String?, errorText: String?) {
            // Also reached when initProtect fails, so link errors appear in tv_error too.
            ProgressUtils.dismiss()
            dialog.tv_error.text = errorText
            dialog.tv_error.visibility = View.VISIBLE
        }

        private open class OnSuccessCallback(
            private val dialog: ChannelDialog,
            private val self: BindChannelCodeCallback
        ) : IThingSecurityChannelCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // Dismissing first fires the dismiss listener and onInitSuccess, then the progress
                // is cleared and the success toast shows.
                dialog.dismiss()
                ProgressUtils.dismiss()
                ThingToast.show(
                    dialog.context,
                    dialog.context.getString(R.string.L)
                )
            }

            override fun onFailure(errorCode: String?, errorText: String?) {
                self.onFailure(errorCode, errorText)
            }

        }

    }

    private open class SkipBindChannelCodeCallback(private val dialog: ChannelDialog) :
        IThingSecurityChannelCallback<Boolean> {
        /**
         * Same role as in BindChannelCodeCallback: lets the nested callback route failures here.
         */
        private val self: SkipBindChannelCodeCallback = this

        override fun onSuccess(result: Boolean?) {
            dialog.initProtect(object : OnSuccessCallback(dialog, self) {})
        }

        /**
         * Failure here hides the progress indicator and shows a toast.
         */
        override fun onFailure(errorCode: String?, errorText: String?) {
            ProgressUtils.dismiss()
            ThingToast.show(dialog.context, errorText)

        }

        private open class OnSuccessCallback(
            private val dialog: ChannelDialog,
            private val self: SkipBindChannelCodeCallback
        ) :
            IThingSecurityChannelCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // No toast on this path; dismissal alone reports success to the listener.
                dialog.dismiss()
                ProgressUtils.dismiss()
            }

            override fun onFailure(errorCode: String?, errorText: String?) {
                self.onFailure(errorCode, errorText)
            }

        }
    }

    /**
     * Adapts the link callback to the channel callback type, forwarding result and error
     * unchanged.
     */
    private open class InitProtectCallback(private val callback: IThingSecurityChannelCallback<Boolean>) :
        IThingSecurityLinkCallback {

        override fun onSuccess(result: Boolean?) {
            callback.onSuccess(result)
        }

        override fun onFailure(errorCode: String?, errorText: String?) {
            callback.onFailure(errorCode, errorText)
        }
    }

    /**
     * 退出登录
     */
    private fun logout2() {
        ProgressUtils.v(context)
        ThingHomeSdk.getUserInstance().logout(object : ILogoutCallback {
            override fun onSuccess() {
                // A successful logout also closes the dialog, which fires the dismiss listener and
                // onInitSuccess.
                dismiss()
                ProgressUtils.dismiss()
            }

            override fun onError(errCode: String, errMsg: String) {
                // On error the dialog stays open and the message is toasted.
                ProgressUtils.dismiss()
                ThingToast.show(context, errMsg)
            }
        })
    }


    fun setListener(listener: OnInitStatusListener?) {
        this.listener = listener
    }

    /**
     * 设置模式   type == 1 时操作按钮为跳过绑定，否则为退出登录
     */
    fun setMode(type: Int) {
        mode = type
        // Example: setMode(1) labels the button with R.string.i and makes it skip; setMode(2) uses
        // R.string.U and makes it log out.
        if (type == 1) {
            tv_operation.text = context.getString(R.string.i)
        } else {
            tv_operation.text = context.getString(R.string.U)
        }
    }

    /**
     * Maps each letter a to z onto A to Z by position in the two arrays, which must stay the same
     * length and order.
     */
    class AlphabetReplaceMethod() : ReplacementTransformationMethod() {
        override fun getOriginal(): CharArray {
            return charArrayOf(
                'a',
                'b',
                'c',
                'd',
                'e',
                'f',
                'g',
                'h',
                'i',
                'j',
                'k',
                'l',
                'm',
                'n',
                'o',
                'p',
                'q',
                'r',
                's',
                't',
                'u',
                'v',
                'w',
                'x',
                'y',
                'z'
            )
        }

        override fun getReplacement(): CharArray {
            return charArrayOf(
                'A',
                'B',
                'C',
                'D',
                'E',
                'F',
                'G',
                'H',
                'I',
                'J',
                'K',
                'L',
                'M',
                'N',
                'O',
                'P',
                'Q',
                'R',
                'S',
                'T',
                'U',
                'V',
                'W',
                'X',
                'Y',
                'Z'
            )
        }

    }

    companion object

}
