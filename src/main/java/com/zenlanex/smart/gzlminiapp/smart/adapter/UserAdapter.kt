package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IUserAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.interior.api.IThingUserPlugin

class UserAdapter : IUserAdapter {

  /**
   * The login event service's callbacks: a login success is a login, a failure a logout. Nothing
   * is heard when the service is not registered.
   */
  override fun addLoginListener(event: OnLoginEvent) {
    MicroContext.getService<AbsLoginEventService>(AbsLoginEventService::class.java.name)
      ?.addLoginEventCallback(object : AbsLoginEventService.LoginEventCallback {
        override fun onLoginSuccess() {
          event.onLogin()
        }

        override fun onLoginFailure() {
          event.onLogout()
        }
      })
  }

  /**
   * The relation is the current home: each change of home is told with the new home's id.
   */
  override fun addRelationListener(listener: OnRelationChangeListener) {
    familyService()?.registerFamilyChangeObserver(object : OnFamilyChangeObserver {
      override fun onFamilyChanged(familyId: Long, familyName: String?) {
        listener.onRelationChanged(familyId)
      }
    })
  }

  override fun getUid(): String? {
    return PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.uid
  }

  override fun getSessionId(): String? {
    return PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.sid
  }

  /**
   * Its one caller (the prefetch request's "homeId") reads it as the current home's id; 0 when no
   * family service is registered.
   */
  override fun getLoginTime(): Long {
    return familyService()?.currentHomeId ?: 0L
  }

  private fun familyService(): AbsFamilyService? =
    MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
}
