/*
 * Builds the cell list for a home's permission and role management screen, and runs the permission
 * open and close requests and the owner transfer that act on it. handleIntent must run first: it
 * sets the home id and can preload the family and member data. loadData then fetches members if
 * none are cached, and combines the permission query with the role info query into one list posted
 * to exposedCellList. Toggling the switch calls openFamilyPermission or closeFamilyPermission,
 * which cut the list back to the switch cell and, on opening, append the role cells again. Fields
 * such as permissionBean, roleInfo and memberList are written as responses arrive and read later
 * by the cell builders and the limit checks.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.api.AbsFamilyBusinessService
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.bean.isSuccess
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.FamilyPermissionBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.base.api.bean.MemberBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.main.model.impl.FamilyPermissionUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.family.utils.StatUtil
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.calverex.smart.theme.R as ThemeR

class FamilyPmsManagerViewModel(
    currApplication: Application
) : BaseRoleViewModel(currApplication) {

    /**
     * Item ids given to cells so the view can tell row kinds apart; every custom role row shares
     * ITEM_ID_MEMBER_ROLE and differs only by the role JSON in its extra bundle.
     */
    companion object {
        const val ITEM_ID_FAMILY_PERMISSION = "10003"
        const val ITEM_ID_MANAGER_PERMISSION = "10004"
        const val ITEM_ID_MEMBER_ROLE = "10005"
        const val ITEM_ID_PERM_ROLE_TITLE = "10001"
        const val ITEM_ID_NO_PERM_SUB_TITLE = "10002"
    }

    private val application = currApplication

    /**
     * Set only by handleIntent; while it is null, checkManagerPermission lets the action through.
     */
    private var familyBean: FamilyBean? = null
    /**
     * Unfiltered member list, taken from the intent JSON or from the last member response;
     * loadData skips the member request when it is non-empty.
     */
    private var memberList: List<MemberBean>? = null
    /**
     * Holds the last role info passed to buildCustomRoleCells. While it is null,
     * getRoleCreateLimit returns 0 and isRoleCountReachedLimit returns false.
     */
    private var roleInfo: HomeRoleInfoBean? = null
    /**
     * Set only in requestPermissionInfo from a successful permission query; hasPermissionType and
     * the role-cell condition read it.
     */
    private var permissionBean: FamilyPermissionBean? = null

    /**
     * Filled as a side effect of loadFamilyMemberFlow or filterOtherMembers when a member's uid
     * matches the signed-in user's uid.
     */
    var currentMember: MemberBean? = null
    var permissionOpened: Boolean = false

    /**
     * The lazy holders put off looking up the use cases and the plugin until first use; the
     * getters below unwrap them.
     */
    private val familyUseCaseLazy = lazy { FamilyManagerCoreKit.getFamilyUseCase() }
    private val permissionUseCaseLazy = lazy { FamilyPermissionUseCase() }
    private val userPluginLazy = lazy { PluginManager.service(IThingUserPlugin::class.java) }

    private val familyUseCase: IFamilyUseCase get() = familyUseCaseLazy.value
    private val permissionUseCase: FamilyPermissionUseCase get() = permissionUseCaseLazy.value
    private val userPlugin: IThingUserPlugin get() = userPluginLazy.value

    /**
     * Later steps change the posted list in place and then post it again, so observers receive the
     * same instance each time.
     */
    private val cellListLiveData = MutableLiveData<MutableList<IUIItemBean>>()
    val exposedCellList: LiveData<MutableList<IUIItemBean>> = cellListLiveData

    fun getRoleCreateLimit(): Int {
        return roleInfo?.roleCreateLimit ?: 0
    }

    /**
     * Spacer row of height 16 placed before each group of cells.
     */
    private fun createEmptyCell() = EmptyBean().apply {
        height = 16
        backgroundRes = ThemeR.color.spacer_background
    }

    /**
     * Members must be known before cells are built, because addRoleCells reads memberList through
     * filterOtherMembers. If the member request fails, the list is set empty and the error layout
     * is shown; if it succeeds, the permission and role queries run.
     */
    fun loadData() {
        viewModelScope.launch {
            if (memberList.isNullOrEmpty()) {
                L.e("FamilyPmsManagerViewMod", "loadData memberList is null")
                loadFamilyMemberFlow().collect { result ->
                    if (result is ThingResult.Success) {
                        requestPermissionInfo()
                    }
                    if (result is ThingResult.Failure) {
                        updateNetState(NetRequestState.ErrorLayout())
                        cellListLiveData.value = mutableListOf()
                    }
                }
            } else {
                requestPermissionInfo()
            }
        }
    }

    /**
     * Shows a full-page loader. On success it removes every cell after the switch, so only the
     * switch stays. On failure it shows an error dialog and sets the switch back to on.
     */
    fun closeFamilyPermission() {
        viewModelScope.launch {
            createCloseFamilyFlow()
                .onStart { updateLoadingState(NetRequestState.LoadingFullPage()) }
                .collect { result ->
                    if (result is ThingResult.Success) {
                        updateNetState(NetRequestState.Success())
                        removeVariantCells()
                        permissionOpened = true
                    }
                    if (result is ThingResult.Failure) {
                        updateNetState(NetRequestState.ErrorDialog(result.errorCode, result.errorMsg))
                        updateSwitchState(true)
                    }
                }
        }
    }

    /**
     * pwd is sent with the open-permission request. On success the role cells are loaded again
     * below the switch; on failure an error dialog is shown and the switch is set back to off.
     */
    fun openFamilyPermission(pwd: String) {
        viewModelScope.launch {
            verifyPasswordFlow(pwd)
                .onStart { updateLoadingState(NetRequestState.LoadingFullPage()) }
                .collect { result ->
                    if (result is ThingResult.Success) {
                        updateNetState(NetRequestState.Success())
                        loadFamilyRoleList()
                        permissionOpened = true
                    }
                    if (result is ThingResult.Failure) {
                        updateNetState(NetRequestState.ErrorDialog(result.errorCode, result.errorMsg))
                        updateSwitchState(false)
                    }
                }
        }
    }

    /**
     * Fetches role info again and rebuilds the rows after the switch. If cellListLiveData has no
     * value yet, nothing is added. A failure only shows a toast and leaves the current list as it
     * is.
     */
    fun loadFamilyRoleList() {
        viewModelScope.launch {
            getHomeRoleInfoFlow()
                .onStart { updateLoadingState(NetRequestState.LoadingInPage()) }
                .collect { result ->
                    if (result is ThingResult.Success) {
                        val data = result.data
                        updateNetState(NetRequestState.Success())
                        removeVariantCells()
                        // removeVariantCells has already cut the list down to the switch, or
                        // emptied it, so the role cells are added after whatever is left.
                        cellListLiveData.value?.let { list ->
                            addRoleCells(data, list)
                            cellListLiveData.value = list
                        }
                    }
                    if (result is ThingResult.Failure) {
                        updateNetState(NetRequestState.ErrorToast(result.errorCode, result.errorMsg))
                    }
                }
        }
    }

    /**
     * combine waits until both flows have emitted once, then runs the block again with the latest
     * pair on each new emission. Each run builds a new list.
     */
    private suspend fun requestPermissionInfo() {
        combine(
            permissionFlow(),
            getHomeRoleInfoFlow()
        ) { perm, role ->
            val cellList = mutableListOf<IUIItemBean>()
            // If either request failed, the block returns an empty list, and the collector turns
            // that into the error layout.
            if (perm.isSuccess() && role.isSuccess()) {
                if (perm is ThingResult.Success) {
                    val info = perm.data
                    permissionBean = info
                    // The switch is shown only when permType is not 1, and it is checked when
                    // permState is 1. For example, permType 2 with permState 0 gives a spacer and
                    // an unchecked switch and no role cells. With permType 1 there is no switch,
                    // and the role cells are always shown.
                    if (!hasPermissionType(1)) {
                        cellList.add(createEmptyCell())
                        cellList.add(SwitchTextBean().apply {
                            setTitle(application.getString(R.string.family_permission_switch_title))
                            setDesc(application.getString(R.string.family_permission_switch_desc))
                            setChecked(info != null && info.permState == 1)
                        })
                    }
                }
                // Without permission type 1, role cells are only shown while the permission switch is on
                if (hasPermissionType(1) ||
                    permissionBean?.permState == 1
                ) {
                    if (role is ThingResult.Success) {
                        addRoleCells(role.data, cellList)
                    }
                }
                cellList
            } else {
                cellList.clear()
                cellList
            }
        }
            .onStart { updateLoadingState(NetRequestState.LoadingInPage()) }
            .collect { cells ->
                if (cells.isEmpty()) {
                    updateNetState(NetRequestState.ErrorLayout())
                } else {
                    updateNetState(NetRequestState.Success())
                }
                cellListLiveData.value = cells
            }
    }

    /**
     * Reads the home id when called, so setHomeId must already have run through handleIntent. The
     * same holds for the password and close flows below.
     */
    private fun permissionFlow(): Flow<ThingResult<FamilyPermissionBean>> {
        return permissionUseCase.queryFamilyPermission(getHomeId())
    }

    private fun verifyPasswordFlow(pwd: String): Flow<ThingResult<Boolean>> {
        return permissionUseCase.openFamilyPermission(getHomeId(), pwd)
    }

    /**
     * On success it stores the raw list in memberList and records the current user. It emits only
     * the other members whose memberStatus is not 1 and whose account is non-empty. awaitClose
     * keeps the flow open until the collector cancels, so the callback can still send after the
     * builder block returns.
     */
    fun loadFamilyMemberFlow(): Flow<ThingResult<List<MemberBean>>> = callbackFlow {
        familyUseCase.getFamilyMemberList(getHomeId(), object :
            IFamilyDataCallback<BizResponseData<List<MemberBean>>?> {
            override fun onSuccess(result: BizResponseData<List<MemberBean>>?) {
                // A null user gives a null uid, so no member matches currentMember and no member
                // is filtered out by uid.
                val user = userPlugin.getUserInstance().user
                val uid = user?.uid
                memberList = result?.data
                val filtered = result?.data?.filter { item ->
                    if (TextUtils.equals(item.getUid(), uid)) {
                        currentMember = item
                    }
                    !TextUtils.equals(item.getUid(), uid) &&
                            item.memberStatus != 1 &&
                            !item.account.isNullOrEmpty()
                }
                trySend(ThingResult.Success(filtered))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                trySend(ThingResult.Failure(errorCode, errorMessage))
            }
        })
        awaitClose()
    }

    /**
     * The home id comes from the "familybean" extra when present, otherwise from "homeId", which
     * defaults to 0. The member JSON replaces memberList only when that extra exists.
     */
    fun handleIntent(intent: Intent) {
        familyBean = intent.getSerializableExtra("familybean") as? FamilyBean
        setHomeId(familyBean?.homeId ?: intent.getLongExtra("homeId", 0L))
        val memberJson = intent.getStringExtra("keyMemberListJson")
        if (memberJson != null) {
            memberList = JSON.parseArray(memberJson, MemberBean::class.java)
        }
    }

    /**
     * Unlike the filter in loadFamilyMemberFlow, this keeps only members with memberStatus 2 and
     * does not check the account. It returns null when memberList is null.
     */
    fun filterOtherMembers(): List<MemberBean>? {
        val uid = userPlugin.getUserInstance().user?.uid
        val members = memberList?.filter { item ->
            if (item.getUid() == uid) {
                currentMember = item
            }
            item.getUid() != uid
        }?.filter {
            it.memberStatus == 2
        }
        return members
    }

    /**
     * Example: with a limit of 5 and 5 roles, it returns true. A null roleList counts as 0, so
     * once roleInfo is set with a limit of 0, it returns true.
     */
    fun isRoleCountReachedLimit(): Boolean {
        val info = roleInfo ?: return false
        return (info.roleList?.size ?: 0) >= getRoleCreateLimit()
    }

    private fun createCloseFamilyFlow(): Flow<ThingResult<Boolean>> {
        return permissionUseCase.closeFamilyPermission(getHomeId())
    }

    /**
     * Reports a stat event with the home id and the current member id before the request. Any
     * success callback emits Success(true), whatever Boolean the callback carries.
     */
    fun transferOwner(ownerId: Long): Flow<ThingResult<Boolean>> = callbackFlow {
        StatUtil.reportEventWithIds(
            "6f3307b1614db9d2ce7f610b5af60d7d",
            getHomeId(),
            currentMember?.memberId
        )
        familyUseCase.transferOwner(
            getHomeId(),
            ownerId,
            object : IFamilyDataCallback<Boolean?> {
                override fun onSuccess(result: Boolean?) {
                    trySend(ThingResult.Success(true))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    trySend(ThingResult.Failure(errorCode, errorMessage))
                }
            }
        )
        awaitClose()
    }

    /**
     * Returns false and shows the no-manager tip only when familyBean is known and lacks manager
     * power; the tip is skipped if the service is not found. Otherwise it returns true.
     */
    fun checkManagerPermission(activity: Activity): Boolean {
        familyBean?.let {
            if (!it.isFamilyManagerPower) {
                val service: AbsFamilyBusinessService? = MicroServiceManager
                    .getInstance()
                    .findServiceByInterface(AbsFamilyBusinessService::class.java.name)
                service?.showNoManagerPowerTip(activity)
                return false
            }
        }
        return true
    }

    /**
     * Sets the checked state of the first switch cell and posts the list again so the row redraws.
     * It does nothing when no list has been posted.
     */
    fun updateSwitchState(isOpen: Boolean) {
        cellListLiveData.value?.let { list ->
            list.find { it is SwitchTextBean }?.let {
                (it as SwitchTextBean).setChecked(isOpen)
            }
            cellListLiveData.value = list
        }
    }

    // Drops every cell after the permission switch, or all cells when there is no switch
    private fun removeVariantCells() {
        cellListLiveData.value?.let { list ->
            val idx = list.indexOfFirst { it is SwitchTextBean }
            // Example: with the switch at index 2 in a list of 6, the cells at indices 3 to 5 are
            // removed.
            if (idx != -1) {
                list.removeAll(list.subList(idx + 1, list.size))
            } else {
                list.clear()
            }
            cellListLiveData.value = list
        }
    }

    /**
     * Returns false until the permission info has loaded.
     */
    fun hasPermissionType(type: Int): Boolean {
        permissionBean?.let { bean ->
            return bean.permType == type
        }
        return false
    }

    private fun isRoleSupported(): Boolean {
        // Whole-house pro mode turns roles on outright. Otherwise the "support_home_role" pack
        // config decides, and the bundled resource boolean is used as its default.
        if (serviceOf(AbsWholeHouseService::class)?.isWholeHouseProMode() == true) {
            return true
        }
        return PackConfig.getBoolean(
            "support_home_role",
            application.resources.getBoolean(R.bool.is_support_home_role)
        )
    }

    /**
     * Adds, in this order: a spacer, the two permission rows, one row per custom role, a
     * custom-role title when roles are supported, and, when other members with status 2 exist, a
     * spacer and an other-members subtitle.
     */
    private fun addRoleCells(
        info: HomeRoleInfoBean?,
        cellList: MutableList<IUIItemBean>
    ) {
        cellList.add(createEmptyCell())
        cellList.addAll(buildPermissionCells())
        cellList.addAll(buildCustomRoleCells(info))

        if (isRoleSupported()) {
            val text = TitleTextBean(ITEM_ID_PERM_ROLE_TITLE).apply {
                setTitle(application.getString(R.string.family_custom_role_title))
            }
            cellList.add(text)
        }
        val others = filterOtherMembers()
        if (!others.isNullOrEmpty()) {
            cellList.add(createEmptyCell())
            val subTitle = SubTitleTextBean(ITEM_ID_NO_PERM_SUB_TITLE).apply {
                setTitle(application.getString(R.string.family_other_members_title))
            }
            cellList.add(subTitle)
        }
    }

    private fun buildCustomRoleCells(input: HomeRoleInfoBean?): List<SubTitleTextBean> {
        // Storing the input here means every path that builds role cells also updates the values
        // read by the role limit checks.
        roleInfo = input
        val list = mutableListOf<SubTitleTextBean>()
        // A null role info or null roleList gives no role rows. Each row stores its role as JSON
        // under "keyRoleInfo" and shows an arrow.
        input?.roleList?.forEach { item ->
            val roleCell = SubTitleTextBean(ITEM_ID_MEMBER_ROLE).apply {
                setTitle(item.roleName)
                setSubTitle(application.getString(R.string.family_custom_role_sub_title))
                setExtra(bundleOf("keyRoleInfo" to JSON.toJSONString(item)))
                setShowArrow(true)
            }
            list.add(roleCell)
        }
        return list
    }

    /**
     * Two fixed rows, full permission and manager permission, with no dependence on the loaded
     * data.
     */
    private fun buildPermissionCells(): List<SubTitleTextBean> {
        val fullPermCell = SubTitleTextBean(ITEM_ID_FAMILY_PERMISSION).apply {
            setTitle(application.getString(R.string.family_permission_title))
            setSubTitle(application.getString(R.string.family_permission_desc))
        }
        val managerPermCell = SubTitleTextBean(ITEM_ID_MANAGER_PERMISSION).apply {
            setTitle(application.getString(R.string.manager_permission_title))
            setSubTitle(application.getString(R.string.manager_permission_desc))
        }
        return listOf(fullPermCell, managerPermCell)
    }
}
