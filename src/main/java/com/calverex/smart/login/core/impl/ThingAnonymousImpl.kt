/*
 * Delegates anonymous account operations to the anonymous API from ISktLoginApiService, reporting
 * ThingLoginSdkNotImplementException through the callback when that API is absent. Whether
 * anonymous use is supported comes from the PackConfig key support_anonymous_v2, and
 * registerSupportAnonymousChange subscribes to the same key in the tangram oem:config path.
 */
package com.calverex.smart.login.core.impl

import android.app.Application
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.api.IThingAnonymous
import com.calverex.smart.login.core.callback.IValueChangeCallback
import com.calverex.smart.login.skt.api.IThingAnonymousApi
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.entity.AnonymousBindRequestEntity
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkNotImplementException
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingpackconfig.R

/**
 * 匿名登录
 * Anonymous login.
 */
internal class ThingAnonymousImpl : IThingAnonymous {
    private val application: Application = ThingSdk.getApplication()
    /**
     * Looked up once at construction; null when the login API service is not registered.
     */
    private val anonymousApi: IThingAnonymousApi? =
        (MicroContext.getService(ISktLoginApiService::class.java.name) as ISktLoginApiService?)?.getAnonymousApi()

    override fun queryAnonymousState(callback: ILoginSdkCallback<Int>?) {
        // The elvis branch covers a null anonymousApi; otherwise the API alone answers the
        // callback.
        anonymousApi?.queryAnonymousState(callback) ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun experienceBind(request: AnonymousBindRequestEntity, callback: ILoginSdkCallback<Any>?) {
        // ExperienceBindCallback updates the stored user's phone code before the caller receives
        // success.
        anonymousApi?.experienceBind(request, ExperienceBindCallback(request, callback))
            ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun cancelAnonymousLogin(callback: ILoginSdkCallback<Any>?) {
        anonymousApi?.cancelAnonymousLogin(callback)
            ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    override fun registerAnonymous(
        request: AnonymousRegisterRequestEntity,
        callback: ILoginSdkCallback<User>?
    ) {
        anonymousApi?.registerAnonymous(request, callback)
            ?: callback?.onError(ThingLoginSdkNotImplementException())
    }

    /**
     * Reports false when the anonymous API is absent.
     */
    override fun isAnonymousLogin(): Boolean =
        anonymousApi?.isAnonymousLogin() ?: false

    /**
     * Returns a string flag, not a Boolean; the default comes from the default_support_anonymous
     * resource.
     */
    override fun isSupportAnonymous(): String {
        return PackConfig.getString(
            "support_anonymous_v2",
            application.resources.getString(com.calverex.smart.login.plug.sdk.R.string.default_support_anonymous)
        )
    }

    override fun registerSupportAnonymousChange(onChanged: IValueChangeCallback<String>) {
        // 该配置为 true 时不监听匿名体验开关的变化
        val isSupport = application.resources.getBoolean(R.bool.disable_config_listener)
        if (isSupport) {
            return
        }
        // Without a tangram service no listener is registered and onChanged is never called.
        val tangramConfig =
            PackConfig.getTangramService()
                ?.path("oem:config") ?: return
        // The same default string as isSupportAnonymous is passed;
        // RegisterSupportAnonymousChangeCallback maps null old or new values to "0".
        tangramConfig.value(
            "support_anonymous_v2",
            application.resources.getString(com.calverex.smart.login.plug.sdk.R.string.default_support_anonymous),
            RegisterSupportAnonymousChangeCallback(onChanged)
        )
    }

    /**
     * Releases the underlying anonymous API, if any.
     */
    override fun onDestroy() {
        anonymousApi?.onDestroy()
    }
}
