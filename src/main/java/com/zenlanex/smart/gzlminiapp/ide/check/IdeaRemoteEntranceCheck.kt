package com.zenlanex.smart.gzlminiapp.ide.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.ContainerBaseI18NCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.PreloadCheck
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2

/**
 * Entry chain for opening a mini app from the IDE (its remote route and its add route); token
 * validation runs first and the app is opened only after every later check passes.
 */
class IdeaRemoteEntranceCheck(private val token: String?, private val needToken: Boolean) :
    IDEBaseEntranceCheck() {

    private var entranceCheck: IdeaTokenCheck? = null
    /**
     * Lazy and kept in a field so onPackageResult reaches the same instance that sits in the
     * chain.
     */
    private val resourceCheck by lazy {
        IdeaMiniAppResourceCheck()
    }

    /**
     * 检测流程：
     * 1、token check
     * 2、connect check
     * 3、version check
     * 4、resource check
     * 5、package check
     * 6、miniapp preload check
     * 7、容器多语言检测
     * 8、多语言下载
     * 9、打开小程序
     */
    override fun check(
        builder: CheckBuilder?,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        // A null token becomes an empty string so the token and connect checks never receive null.
        entranceCheck = IdeaTokenCheck(token ?: "", needToken)
        entranceCheck!!.setNext(IdeaConnectCheck(token ?: ""))
            .setNext(IdeaVersionCompareCheck())
            .setNext(resourceCheck)
            .setNext(IdeaFunctionalMiniAppPackageCheck())
            .setNext(PreloadCheck())
            .setNext(ContainerBaseI18NCheck())
            .setNext(IdeaRemoteLangCheck())
            .setNext(IDEOpenMiniAppRemoteCheck())
        val action: CheckAction = entranceCheck!!.checkEntrance(builder, callback)
        return action
    }

    /**
     * Package results arrive from outside the chain; they are forwarded to the resource check that
     * is waiting in it.
     */
    fun onPackageResult(result: GZLIDEMiniAppPackageBean?) {
        resourceCheck.onSuccess(result)
    }

    /**
     * The add-IDE route again while this chain runs (the IDE's hot relaunch reopens the mini app with
     * the route name addIDEMiniApp): the waiting resource check asks the IDE for its package anew.
     */
    fun onAddIdeMiniApp() {
        JsonRPC2.requestMiniAppPackage(resourceCheck)
    }
}
