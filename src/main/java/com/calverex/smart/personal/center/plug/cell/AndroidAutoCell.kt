/*
 * Offers an Android Auto entry in the personal center that routes to the scene page, and refreshes
 * itself whenever the current home's details arrive. The cell shows only when the pack config
 * enables both scenes and car support and the account is foreign. Clicks first divert temporary
 * users, then either warn on old Android versions or open the route. A home-detail observer is
 * registered on attach and removed on destroy, so the two must stay paired.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.os.Build
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.family.base.utils.TemporaryUserUtils
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.sdk.ThingBaseSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispecs.component.toast.ThingToast

@ArcherCell
class AndroidAutoCell : PersonalTabCell("personal_center_android_auto"), View.OnClickListener {

    override fun bindViewHolder(viewHolder: TabCellViewHolder) {
        val title = viewHolder.itemView.context.getString(R.string.n)
        viewHolder.bindData(TabCellBean().apply {
            setTitle(title)
            setIcon(R.drawable.a)
            setStyleIcon(R.drawable.b)
        })
        viewHolder.itemView.setOnClickListener(this)
    }

    private fun isTemporaryUser(): Boolean {
        return TemporaryUserUtils.isTemporaryUser()
    }

    /**
     * All three must hold; for example, a foreign account in a pack without scene support still
     * hides the cell.
     */
    override suspend fun isAvailable(): Boolean {
        val isSceneSupport = PackConfig.getBoolean("is_scene_support", false)
        val isSupportCarplayAndAuto = PackConfig.getBoolean("is_support_carplay_and_auto", false)
        val isForeignAccount = ThingBaseSdk.isForeignAccount()
        L.i(TAG,"isForeignAccount: $isForeignAccount")
        return isSceneSupport && isSupportCarplayAndAuto && isForeignAccount
    }

    override fun onClick(v: View) {
        // Temporary users get their own handling and never reach the route.
        if (isTemporaryUser()) {
            TemporaryUserUtils.handleTemporaryUser(v.context)
            return
        }
        // Below Android P (API 28) only a toast is shown; from P on, the route opens with the same
        // title string the cell displays.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ThingToast.showShortToast(v.context, v.context.getString(R.string.a))
        } else {
            val title = v.context.getString(R.string.n)
            val builder = UrlRouter.makeBuilder(v.context, "scene_android_auto")
                .putString("title", title)
            UrlRouter.execute(builder)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        serviceOf(AbsFamilyService::class)?.registerFirstDetailObserver(familyDetailObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceOf(AbsFamilyService::class)?.unregisterFirstDetailObserver(familyDetailObserver)
    }

    /**
     * The first home-detail result, cached or not, triggers a refresh only for the home that is
     * current now: with current home 42, a result for home 7 is ignored, and a missing family
     * service skips the refresh too.
     */
    private val familyDetailObserver = object: GetHomeDetailFirstResultObserver() {
        override fun onHomeDetailResult(homeBean: HomeBean, cache: Boolean) {
            val absFamilyService = serviceOf(AbsFamilyService::class)
            val curFamilyId = absFamilyService?.getCurrentHomeId()
            L.i(TAG, "onHomeDetailResult, curFamilyId: $curFamilyId. isLocalCache: $cache, familyId=${homeBean.homeId}, familyName=${homeBean.name}, isAdmin=${homeBean.isAdmin}")
            if (curFamilyId != null && curFamilyId == homeBean.homeId) {
                getCellManager().refresh(this@AndroidAutoCell)
            }
        }

    }

    companion object {
        private const val TAG = "AndroidAutoCell"
    }
}
