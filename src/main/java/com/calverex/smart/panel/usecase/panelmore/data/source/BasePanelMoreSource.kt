/*
 * Builds the panel's "more" menu as a list of IMenuBean entries and pushes it to the UI through
 * the subclass's submitData. Each private callback below holds the same mutable list, the source
 * and a float order. When a lookup succeeds with something to show, the callback appends entries
 * and calls refreshMenu, which sorts the list in place and submits converted UI items, so the menu
 * is re-sent once per useful result. Failures, null results and false answers add nothing and
 * trigger no refresh.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.R
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.base.bean.ThirdControlBean
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.utils.DataTransferUtil
import com.calverex.smart.uispec.list.bean.IUIItemBean
import kotlin.jvm.internal.Ref
import com.calverex.smart.panel.usecase.R as UsecaseR

abstract class BasePanelMoreSource: IPanelMoreSource {
    /**
     * These are lateinit, so a callback that reads sourceTag or context before a subclass assigns
     * them throws UninitializedPropertyAccessException.
     */
    protected lateinit var sourceTag: String
    protected lateinit var context: Context
    private lateinit var menuBeans: ArrayList<IMenuBean>
    protected abstract fun submitData(data: List<IUIItemBean>)

    /**
     * Adds a title-only entry whose menuTypeEnum is SUBHEADING; it is sorted by order like any
     * other entry.
     */
    protected fun addSubheading(
        menuBeanList: MutableList<IMenuBean>,
        title: String,
        order: Float,
        tag: String?
    ) {
        val menuBean = IMenuBean(title, "0", "", order, tag)
        menuBean.menuTypeEnum = IMenuBean.MenuTypeEnum.SUBHEADING
        menuBeanList.add(menuBean)
    }

    protected fun addThirdControlSection(
        menuBeanList: MutableList<IMenuBean>,
        result: List<ThirdControlBean>,
        order: Float
    ) {
        // The heading gets an order 0.1 lower than the list entry, so sorting places it right
        // above the list. For example, order 21 gives a heading at 20.9 and the list at 21, unless
        // another entry's order falls between them.
        addSubheading(menuBeanList, context.getString(R.string.r2), order - 0.1f, PanelMoreConfigTag.thirdPartyControlTag)
        menuBeanList.add(IMenuBean("", "0", "", order, PanelMoreConfigTag.thirdPartyControlTag, result))
    }

    /**
     * Sorts first, then stores and submits that same list object, so later appends show in the UI
     * only after the next refreshMenu call.
     */
    open fun refreshMenu(menuBeanList: ArrayList<IMenuBean>) {
        sortMenu(menuBeanList)
        menuBeans = menuBeanList
        submitData(DataTransferUtil.transferToUiBean(menuBeanList))
    }

    open fun sortMenu(menuBeanList: ArrayList<IMenuBean>) {
        // A list of zero or one entry is already in order.
        if (menuBeanList.size <= 1) {
            return
        }
        // sortBy is stable, so entries with equal order keep their insertion order.
        menuBeanList.sortBy { it.order }
    }

    /**
     * Adds the infrared sub-device display entry only when the lookup returns true. deviceId is a
     * LongRef, so its element is read when the result arrives, not when the callback was created.
     */
    private class ControlShowCallback(val deviceId: Ref.LongRef, private val source: BasePanelMoreSource, private val menuList: ArrayList<IMenuBean>, private val order: Float): IThingResultCallback<Boolean> {
        override fun onSuccess(result: Boolean?) {
            if (result == null) {
                return
            }

            if (!result) {
                return
            }

            // Without an AbsDeviceService, no entry is added and the menu is not refreshed.
            val deviceService = MicroContext.getService(AbsDeviceService::class.java.name) as? AbsDeviceService ?: return
            // The middle text depends on whether the display manager reports this device as open
            // for this sourceTag.
            val middleStr = if (deviceService.infraredSubDevDisplayManager.isOpen(deviceId.element, source.sourceTag)) {
                source.context.getString(UsecaseR.string.e)
            } else {
                source.context.getString(UsecaseR.string.a)
            }
            menuList.add(
                IMenuBean(
                    source.context.getString(UsecaseR.string.b),
                    middleStr,
                    "1",
                    UsecaseR.id.e.toString(),
                    order,
                    PanelMoreConfigTag.showInfraredGatewaySubDeviceTag,
                    false
                )
            )
            source.refreshMenu(menuList)
        }

        override fun onError(errorCode: String?, error: String?) {

        }

    }

    private class ProductInstructionCallback(
        private val menuList: ArrayList<IMenuBean>,
        private val source: BasePanelMoreSource,
        private val order: Float
    ) : Business.ResultListener<InstructionBean> {
        /**
         * A failure adds no entry and does not refresh the menu.
         */
        override fun onFailure(
            businessResponse: BusinessResponse?,
            instructionBean: InstructionBean?,
            arg: String?
        ) {
            businessResponse?.errorCode
            businessResponse?.errorMsg
        }

        override fun onSuccess(
            businessResponse: BusinessResponse?,
            instructionBean: InstructionBean?,
            arg: String?
        ) {
            // Only a non-null, visible bean with a non-empty url produces an entry, and that url
            // is stored on the entry.
            if (instructionBean == null) return
            if (!instructionBean.isVisible) return
            if (instructionBean.url == null) {
                return
            }
            // Elvis binds tighter than <=, so this reads (length ?: 0) <= 0; an empty url has
            // length 0 and returns here.
            if (instructionBean.url?.length ?: 0 <= 0) {
                return
            }
            menuList.add(
                IMenuBean(
                    source.context.getString(UsecaseR.string.f),
                    "1",
                    UsecaseR.id.b.toString(),
                    this.order,
                    PanelMoreConfigTag.productInstructionTag,
                    instructionBean.url
                )
            )
            source.refreshMenu(menuList)
        }
    }

    /**
     * Recommended products are shown only when access is true and jumpUrl is non-empty; the whole
     * bean is stored on the entry.
     */
    private class RecommendGoodsCallback(private val menuList: ArrayList<IMenuBean>, private val order: Float, private val source: BasePanelMoreSource): IThingResultCallback<RecommendGoodsBean> {
        override fun onSuccess(recommendGoodsBean: RecommendGoodsBean?) {
            recommendGoodsBean?.let {
                if (it.access == null) return@let
                val access = it.access?:return@let
                if (!access || TextUtils.isEmpty(it.jumpUrl)) {
                    return@let
                }
                menuList.run {
                    // The spacer shares the product entry's order and is added first, so the
                    // stable sort keeps it directly above that entry unless another entry has the
                    // same order.
                    add(
                        IMenuBean(
                            "",
                            "0",
                            "",
                            order,
                            PanelMoreConfigTag.emptyTag,
                            16,
                        )
                    )
                    add(
                        IMenuBean(
                            source.context.getString(UsecaseR.string.d),
                            "1",
                            UsecaseR.id.d.toString(),
                            order,
                            PanelMoreConfigTag.recommendProductsTag,
                            it
                        )
                    )
                }
                source.refreshMenu(menuList)

            }
        }

        override fun onError(errorCode: String?, error: String?) {

        }

    }

    /**
     * A null or empty list adds nothing; otherwise a heading and one entry carrying the whole list
     * are added.
     */
    private class ThirdControlListCallback(private val source: BasePanelMoreSource, private val menuList: ArrayList<IMenuBean>, private val order: Float): IThingResultCallback<List<ThirdControlBean>> {
        override fun onSuccess(result: List<ThirdControlBean>?) {
            val thirdBeans = result?:return
            if (thirdBeans.isEmpty()) return
            source.addThirdControlSection(menuList, thirdBeans, order )
            source.refreshMenu(menuList)

        }

        override fun onError(errorCode: String?, error: String?) {
        }
    }

    private class MigrationCallback(private val menuList: ArrayList<IMenuBean>, private val source: BasePanelMoreSource, private val order: Float): IThingResultCallback<Boolean> {
        /**
         * A result of false adds no migration entry and skips the refresh.
         */
        override fun onSuccess(result: Boolean) {
            if (!result) {
                return
            }

            menuList.add(
                    IMenuBean(
                            source.context.getString(UsecaseR.string.g),
                            "1",
                            UsecaseR.id.c.toString(),
                            order,
                            PanelMoreConfigTag.subDeviceMigrateTag
                    )
            )
            source.refreshMenu(menuList)
        }

        override fun onError(errorCode: String?, error: String?) {

        }

    }
}
