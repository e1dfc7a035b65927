/*
 * Card provider that decides whether to tell the logged-in user that their account region changed.
 * Each refresh recomputes the flag from per-user MMKV values and asks the container to redraw.
 * Binding then submits either an empty list or a single true. The provider registers on the SDK
 * event bus while attached and unregisters on detach.
 */
package com.calverex.smart.change.server.tip

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.mmkv.manager.MMKVManager
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.ThingSdk

internal class ChangeServerTipCardProvider : AbstractDPCProvider() {

    /**
     * Cached result of isShowTip; it is written only in onRefresh and read only in onBindAdapter.
     */
    private var needShowTip = false

    override fun onAttach(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam
    ) {
        super.onAttach(context, iContainer, extParam)
        ThingSdk.getEventBus().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        ThingSdk.getEventBus().unregister(this)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return ChangeServerTipAdapter(getContext()!!)
    }

    override fun onRefresh() {
        needShowTip = isShowTip()
        getContainer()?.notifyProviderChanged(this)
    }

    override fun onBindAdapter(adapter: RecyclerView.Adapter<*>) {
        (adapter as ChangeServerTipAdapter).submitList(
                if (needShowTip.not()) arrayListOf() else arrayListOf(true)
            )
    }

    private fun isShowTip(): Boolean {
        val context = getContext() ?: return false
        val userService = PluginManager.service(IThingUserPlugin::class.java)
        val mmkvManager: MMKVManager = GlobalMMKVManager.getMMKVManager()
        val userName = userService.userInstance?.user?.username
        val sharedPreferences = context.getSharedPreferences("SwitchLogin", Context.MODE_PRIVATE)
        val all = sharedPreferences.all

        // The migration copies every user's values and then clears the whole file.
        if (all.isNotEmpty()){
            //将旧 SharedPreferences 的值存入 mmkv
            for ((key, value) in all) {
                // Only String and Boolean entries are copied; values of any other type are lost
                // when the file is cleared below.
                when (value) {
                    is String -> mmkvManager.putString(key, value)
                    is Boolean -> mmkvManager.putBoolean(key, value)
                }
            }
            //清空旧 sp 文件
            with(sharedPreferences.edit()) {
                clear()
                commit()
            }
        }
        //检查用户是否登录
        if (userService.userInstance?.isLogin != true) return false
        val currentRegion = userService.userInstance?.user?.domain?.regionCode
        // Keys are prefixed with the username, so a null username produces keys starting with
        // null. An empty lastRegion means no region has been recorded yet.
        val lastRegion = mmkvManager.getString("${userName}_lastRegion", "")
        var needShow = mmkvManager.getBoolean("${userName}_needShowTip", false)

        // A flag that is already true stays true until the close action in
        // ChangeServerTipViewControl stores false. Example: lastRegion A and currentRegion B with
        // the flag false gives true. On the first login lastRegion is empty, so no tip appears and
        // the current region is only recorded.
        if (!needShow && !lastRegion.isNullOrEmpty() && currentRegion != lastRegion) {
            // 判定用户跨区域，做提醒
            needShow = true
        }
        mmkvManager.putString("${userName}_lastRegion", currentRegion)
        mmkvManager.putBoolean("${userName}_needShowTip", needShow)
        return needShow
    }
}
