/*
 * Each call answers through a VoidCallBack. Only the animated colour call has a default body, so
 * an implementation need not support it.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/** What a mini-app page's navigation bar does for the navigation bar plug-ins. */
interface NavigationBarProtocol {

    fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    )

    /**
     * The default body calls neither callback, so a caller waiting on one hears nothing unless the
     * implementation overrides this.
     */
    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {
    }

    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun showNavigationBarLoading(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    fun hideHomeButton(callBack: VoidCallBack?)
}
