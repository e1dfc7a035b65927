/*
 * Proxies an IDpDialogFactory so that, when LightHomeUtil.isHomeOwner holds for the current home,
 * dialog content and footer come from light-specific managers; all other methods, and all calls in
 * other homes, go to the real factory. Each proxied call checks the method name, the argument
 * count and the argument types in order before replacing the result. The footer's confirm action
 * asks the home logic service to run the "home_device_click" block for the item. Preset entities
 * and groups also get an action that opens the preset-group editor behind a role check.
 */
package com.calverex.smart.homepage.light.device

import android.content.Context
import android.os.Bundle
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetEntityManager
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.homepage.light.view.LightDialogFooterConfirmManager
import com.calverex.smart.homepage.light.view.LightShortcutViewManager
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class LightDpDialogFactory(private val realObject: IDpDialogFactory) : InvocationHandler {
    companion object {
        /**
         * The proxy is created with the interface's class loader, so callers get back only an
         * IDpDialogFactory.
         */
        fun createProxy(realObject: IDpDialogFactory): IDpDialogFactory {
            val proxyInstance = Proxy.newProxyInstance(
                IDpDialogFactory::class.java.classLoader,
                arrayOf(IDpDialogFactory::class.java), LightDpDialogFactory(realObject)
            ) as IDpDialogFactory
            return proxyInstance
        }

        private fun createContentView(
            context: Context,
            uiBean: HomeItemUIBean,
            data: List<ContentViewPagerBean>,
            listener: IDialogListener
        ): ContentViewpagerManager {
            // The last argument is data.size > 1, so a single bean gives false and three beans
            // give true; the earlier true is passed as given.
            return LightShortcutViewManager(
                context,
                uiBean,
                data,
                true,
                listener,
                data.size > 1
            )
        }

        private fun createFooter(
            context: Context,
            uiBean: HomeItemUIBean
        ): IFooterManager {
            val footerClickListener = object : BooleanConfirmAndCancelListener {
                // The service is looked up on each click; if it is missing, the block is skipped
                // but confirm still returns true.
                override fun onConfirm(p0: Any?): Boolean {
                    val service =
                        getService(AbsHomeCommonLogicService::class) as AbsHomeCommonLogicService?
                    service?.executeBlock(
                        "home_device_click",
                        Bundle().apply { putString("id", uiBean.id) })
                    return true
                }

                // Cancel takes no action and returns true.
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }
            }
            val normalFooter = FooterConfirmManager(
                context,
                footerClickListener,
                context.resources.getString(R.string.thing_more_action)
            )
            // Preset entities and group items get the light footer layout, with the same
            // confirm/cancel listener plus a lambda that opens the preset editor; all other items
            // get the standard footer labelled with the more-action string.
            return if (LightPresetEntityManager.containsEntity(uiBean) || uiBean.isGroup) {
                LightDialogFooterConfirmManager(
                    context, R.layout.homepage_light_dialog_footer,
                    footerClickListener
                ) {
                    openAddPresetGroup(context, uiBean)
                }
            } else {
                normalFooter
            }
        }

        private fun openAddPresetGroup(context: Context, uiBean: HomeItemUIBean) {
            // The routing below runs only if checkRoleThen invokes the block.
            LightHomeUtil.checkRoleThen(context) {
                val urlBuilder = UrlBuilder(context, "add_light_preset_group")
                val extras = Bundle()
                extras.run {
                    // groupId is parsed from the item id, while roomId is the current room and
                    // does not come from the item.
                    putLong("groupId", ConfigUtil.parseGroupId(uiBean.id))
                    putLong("roomId", LightHomeUtil.getCurrentRoomId())
                    putString("name", uiBean.title)
                    putString(
                        "serialNo",
                        LightPresetEntityManager.getSerialNo(uiBean)
                    )
                    putString("itemId", uiBean.id)
                    putStringArray(
                        "supportedProductIds",
                        LightPresetEntityManager.getSupportedProductIds(uiBean).toTypedArray()
                    )
                    putInt("category", LightPresetEntityManager.getCategory(uiBean))
                    // The editor is always opened in edit mode from here, even though it is
                    // reached through an add-preset route name.
                    putBoolean("isEdit", true)
                }
                urlBuilder.putExtras(extras)
                UrlRouter.execute(urlBuilder)
            }
        }
    }

    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
        return try {
            // Content is replaced only when exactly four arguments match Context, HomeItemUIBean,
            // List and IDialogListener in that order; any other shape falls through to the real
            // factory.
            if (LightHomeUtil.isHomeOwner(
                    LightHomeUtil.getCurrentHomeId()
                ) && method.name == "provideContent" && args != null && args.size == 4 && args[0] is Context && args[1] is HomeItemUIBean && args[2] is List<*>
                && args[3] is IDialogListener
            ) {
                createContentView(
                    args[0] as Context,
                    args[1] as HomeItemUIBean,
                    args[2] as List<ContentViewPagerBean>,
                    args[3] as IDialogListener
                )
            } else if (LightHomeUtil.isHomeOwner(LightHomeUtil.getCurrentHomeId())
                && method.name == "provideFooter"
                && args != null
                && args.size == 3
                && args[0] is Context
                && args[1] is HomeItemUIBean
                && args[2] is ContentViewpagerManager
            ) {
                // Three arguments are required; the third, the content manager, is type-checked
                // but does not take part in building the footer.
                createFooter(
                    args[0] as Context,
                    args[1] as HomeItemUIBean
                )
            } else {
                method.invoke(realObject, *(args ?: arrayOf()))
            }
        } catch (e: InvocationTargetException) {
            // Unwraps exceptions thrown by the real factory so callers see the original error.
            throw e.targetException
        } catch (e: Throwable) {
            L.e("LightDpDialogFactory", "${method.name}: ${e.message}")
            // Errors raised in the light path, such as one from the ownership check or while
            // building a view, are logged and the call falls back to the real factory.
            method.invoke(realObject, *(args ?: arrayOf()))
        }
    }
}
