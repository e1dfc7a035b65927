/*
 * Runs the captcha flow by delegating to three use-case objects that are created on first use and
 * dropped in onDestroy. isSupportCaptcha forwards to SupportUsecase's country check and passes its
 * result and errors straight back, without a thread switch. verifyCaptcha first tries the
 * click-pass check. A direct success or error is posted to the main thread. A request to show a
 * captcha hands the entity to MiniAppUsecase on the main thread, and its success, error and
 * dismiss callbacks go back through the main handler. onDestroy releases the use cases and removes
 * pending main-thread posts, so results not yet delivered are dropped.
 */
package com.calverex.smart.login.captcha

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.calverex.smart.login.captcha.api.AbsCaptchaService
import com.calverex.smart.login.captcha.api.CaptchaSupportCallback
import com.calverex.smart.login.captcha.api.VerifyCaptchaCallback
import com.calverex.smart.login.captcha.core.CaptchaUsecase
import com.calverex.smart.login.captcha.core.MiniAppUsecase
import com.calverex.smart.login.captcha.core.SupportUsecase
import com.calverex.smart.login.captcha.entity.CaptchaEntity
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Service 接口的具体实现
 * 负责调度 CaptchaUsecase (验证码核心)、MiniAppUsecase (小程序) 和 SupportUsecase (支持检查)
 */
@ThingService
class CaptchaServiceImpl : AbsCaptchaService() {

    // 1. 主线程 Handler，用于将回调切回主线程
    private val mainHandler = Handler(Looper.getMainLooper())

    // 2. 核心功能组件 (懒加载，按需初始化)
    private var captchaUsecase: CaptchaUsecase? = null     // 处理无感点击验证
    private var miniAppUsecase: MiniAppUsecase? = null     // 处理小程序验证
    private var supportUsecase: SupportUsecase? = null     // 处理国家支持检查

    // --------------------------------------------------------------------------------------
    // 核心功能区：Init & Delegate
    // --------------------------------------------------------------------------------------

    /**
     * 懒加载获取验证码用例 (无感/隐式验证)
     */
    private fun ensureCaptchaUsecase(): CaptchaUsecase {
        // Creates the use case on the first call and reuses it until onDestroy nulls the field,
        // after which the next call builds a new one.
        if (captchaUsecase == null) {
            captchaUsecase = CaptchaUsecase()
        }
        return captchaUsecase!!
    }

    /**
     * 懒加载获取小程序用例
     */
    private fun ensureMiniAppUsecase(): MiniAppUsecase {
        // Same create-once pattern; the mini app use case is built only when click-pass asks for a
        // visible captcha.
        if (miniAppUsecase == null) {
            miniAppUsecase = MiniAppUsecase()
        }
        return miniAppUsecase!!
    }

    /**
     * 懒加载获取国家支持检查用例
     */
    private fun ensureSupportUsecase(): SupportUsecase {
        // Same create-once pattern; only isSupportCaptcha uses this use case.
        if (supportUsecase == null) {
            supportUsecase = SupportUsecase()
        }
        return supportUsecase!!
    }

    // --------------------------------------------------------------------------------------
    // Public API Implementation
    // --------------------------------------------------------------------------------------

    /**
     * 检查指定国家/地区是否支持无感验证码服务。
     */
    override fun isSupportCaptcha(countryCode: String, callback: CaptchaSupportCallback) {
        // These callbacks run on whatever thread SupportUsecase calls them on, unlike
        // verifyCaptcha, which posts every result to the main thread.
        ensureSupportUsecase().checkSupport(countryCode, object : CaptchaSupportCallback {
            override fun onResult(isSupport: Boolean) {
                // 直接透传结果
                callback.onResult(isSupport)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                // 直接透传错误
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * 启动无感验证码验证流程。
     * 需要展示验证码时，转由小程序用例处理。
     */
    override fun verifyCaptcha(
        activity: Activity, callback: VerifyCaptchaCallback
    ) {
        // 第一步：尝试使用无感验证 (ClickPass)
        ensureCaptchaUsecase().startClickPass(object : CaptchaUsecase.ClickPassCallback {

            // 情况 A：无感验证直接成功
            override fun onSuccess(map: Map<String, String>) {
                // Posting keeps the caller's callback on the main thread, whichever thread reports
                // the click-pass result.
                mainHandler.post {
                    callback.onSuccess(map)
                }
            }

            // 情况 B：需要展示小程序验证
            override fun onShowCaptcha(entity: CaptchaEntity) {
                // The mini app use case is created and shown inside this post, so it receives the
                // activity on the main thread.
                mainHandler.post {
                    // 交由小程序用例展示验证码
                    val miniUsecase = ensureMiniAppUsecase()

                    miniUsecase.show(
                        activity, entity, object : VerifyCaptchaCallback {
                            // 小程序内验证成功 -> 透传成功码
                            override fun onSuccess(map: Map<String, String>) {
                                // Mini app results are posted again, so they reach the caller in a
                                // later main-thread message whichever thread reports them.
                                mainHandler.post {
                                    callback.onSuccess(map)
                                }
                            }

                            // 验证过程中出错
                            override fun onError(errorCode: String, errorMsg: String) {
                                mainHandler.post {
                                    callback.onError(errorCode, errorMsg)
                                }
                            }

                            // 验证界面关闭
                            override fun dismiss() {
                                // The caller's dismiss is reached only through the mini app path;
                                // click-pass outcomes never call it.
                                mainHandler.post {
                                    callback.dismiss()
                                }
                            }
                        })
                }
            }

            // 情况 C：验证出错
            override fun onError(errorCode: String, errorMsg: String) {
                // A click-pass error ends the flow without showing the mini app.
                mainHandler.post {
                    callback.onError(errorCode, errorMsg)
                }
            }
        })
    }

    /**
     * 销毁并回收资源。
     */
    override fun onDestroy() {
        // 1. 停止所有组件任务并释放内部引用
        captchaUsecase?.release()
        // Each release is skipped for a use case that was never created, because its field is
        // still null.
        miniAppUsecase?.release()
        supportUsecase?.release()

        // 2. 置空对象
        captchaUsecase = null
        miniAppUsecase = null
        // With the fields nulled, the ensure methods rebuild each use case if the service is used
        // again after onDestroy.
        supportUsecase = null

        // 3. 清空 Handler 消息队列
        mainHandler.removeCallbacksAndMessages(null)
    }
}
