/*
 * Backs a screen that shows and edits a family role: its name and how many devices, rooms and
 * scenes it covers. initFromIntent must run first, because it reads the home id, role type and
 * optional role JSON, decides whether the role is new, and publishes the cell list through
 * uiItemsLiveData. Later edits change the shared customRole, then patch the matching ClickTxtBean
 * cells by id ("0" for the name, "1" to "3" for resources) and reassign the LiveData so observers
 * redraw. Rename, remove and save run use-case flows inside viewModelScope and report loading,
 * success and errors through the base class state methods.
 */
package com.calverex.smart.family.main.vm

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.family.base.bean.NetRequestState
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.base.share.BaseRoleViewModel
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.home.sdk.bean.CustomRoleBean
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.plug.empty.EmptyBean
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.calverex.smart.theme.R as ThemeR

class FamilyPmsSetViewModel constructor(
    private val application: Application
) : BaseRoleViewModel(application) {
    /**
     * -1 marks a custom role (see isRoleTypeUnset), 1 is what isMemberRole checks for, and 0 is
     * also the fallback when the intent has no keyRoleType extra.
     */
    private var roleType = 0
    /**
     * Set only in initFromIntent, and only to true when the role type is -1 and the intent carried
     * no role JSON.
     */
    private var newRole = false
    private var customRole: CustomRoleBean? = null
    /**
     * Becomes true after a successful server rename or after resources are picked for an existing
     * custom role; callers read it through isResourceSelected.
     */
    private var resourceSelected = false
    /**
     * Lazy, so the use case is built on the first network call rather than with the ViewModel.
     */
    private val familyPmsUseCase by lazy { FamilyCustomRoleUseCase() }

    private val uiItems = MutableLiveData<List<IUIItemBean>>()
    val uiItemsLiveData: LiveData<List<IUIItemBean>>
        get() = uiItems

    /**
     * Written only for new roles, in updateResourceCell, and tells observers whether any resource
     * is chosen yet.
     */
    private val hasResources = MutableLiveData<Boolean>()

    private val useCase: IFamilyCustomRoleUseCase
        get() = familyPmsUseCase

    /**
     * Does nothing without a home id. A new role is not on the server yet, so the name changes
     * only locally. An existing role, which expects customRole to be set, is renamed on the server
     * first, and the cell and bean are updated only on success.
     */
    fun saveRoleName(roleName: String) {
        if (homeId == 0L) {
            return
        }
        if (newRole) {
            updateRoleNameCell(roleName)
            customRole?.roleName = roleName
        } else {
            viewModelScope.launch {
                useCase.updateRoleName(homeId, customRole!!.roleId, roleName).onStart {
                    showLoading(NetRequestState.LoadingFullPage())
                }.collect {
                    if (it is ThingResult.Success) {
                        updateRoleNameCell(roleName)
                        updateState(NetRequestState.Success())
                        customRole?.roleName = roleName
                        resourceSelected = true
                    }
                    if (it is ThingResult.Failure) {
                        updateState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                    }
                }
            }
        }
    }

    /**
     * The bean is changed in place, so the same list is assigned back to uiItems to make LiveData
     * notify observers.
     */
    private fun updateRoleNameCell(roleName: String) {
        val items = uiItems.value
        if (items != null) {
            val roleNameCell = items
                .filterIsInstance<ClickTxtBean>()
                .firstOrNull { it.getId() == "0" }
            roleNameCell?.setRightText(roleName)
        }
        uiItems.value = items
    }

    fun getCustomRole(): CustomRoleBean? {
        return customRole
    }

    fun setCustomRole(customRole: CustomRoleBean?) {
        this.customRole = customRole
    }

    fun isNewRole(): Boolean {
        return newRole
    }

    fun isResourceSelected(): Boolean {
        return resourceSelected
    }

    fun setResourceSelected(mResourceSelected: Boolean) {
        this.resourceSelected = mResourceSelected
    }

    fun getHasResources(): MutableLiveData<Boolean> {
        return hasResources
    }

    /**
     * Takes the picker's result intent. A missing intent or a resource type of -1 is ignored.
     */
    fun handleSelectedResources(data: Intent?) {
        if (data == null) {
            return
        }
        // 首先获取选定的资源类型，
        val resourceType =
            data.getIntExtra("keyResourceType", -1)
        if (resourceType == -1) {
            return
        }

        // For an existing custom role, the fresh role is reloaded from the server. Otherwise the
        // picked list travels inside the intent as JSON.
        if (shouldShowRoleTitle()) {
            // 表明已选定资源
            resourceSelected = true
            viewModelScope.launch {
                // Success state is set before the result is checked, so a failure only clears the
                // loader and shows no toast.
                fetchRoleList().onStart {
                    showLoading(NetRequestState.LoadingInPage())
                }.collect {
                    updateState(NetRequestState.Success())
                    if (it is ThingResult.Success) {
                        val roleInfo = it.data
                        if (roleInfo != null && roleInfo.roleList != null) {
                            for (role in roleInfo.roleList) {
                                // Only the entry with the same roleId replaces customRole. If none
                                // matches, the cells keep their old text.
                                if (customRole != null && (role.roleId == customRole?.roleId)) {
                                    // 步骤一，用最新数据替换当前角色
                                    setCustomRole(role)
                                    // 步骤二，更新ClickTxtBean的内容
                                    updateResourceCell(resourceType)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // 解析资源列表结果
            val selectResourceListJson =
                data.getStringExtra("keySelectResourceListJson")
            val resList = selectResourceListJson?.let {
                JSON.parseArray(
                    selectResourceListJson,
                    CustomRoleBean.RoleResourceBean::class.java
                )
            }
            // 将选定的资源列表设置到当前的customRole信息中
            if (null != resList) {
                // A missing or empty list is replaced by the parsed one. Otherwise the existing
                // list instance is cleared and refilled. When customRole is null, neither branch
                // changes anything.
                if (null == customRole?.resourceList || customRole!!.resourceList.isEmpty()) {
                    customRole?.resourceList = resList
                } else {
                    customRole!!.resourceList.clear()
                    customRole!!.resourceList.addAll(resList)
                }
                updateResourceCell(resourceType)
            }
        }
    }

    /**
     * Maps resource type to cell id: 0 goes to "1" (devices), 1 to "2" (rooms), 2 to "3" (scenes).
     * Any other type skips the cell update. For example, type 1 with two room resources sets the
     * "2" row to "2" followed by the unit string.
     */
    private fun updateResourceCell(resourceType: Int) {
        // 新建角色时，根据是否已设置管理的资源更新界面状态
        if (newRole) {
            // For a new role, true as soon as customRole holds at least one resource of any type.
            hasResources.setValue(!(customRole?.resourceList.isNullOrEmpty()))
        }
        // 获取具体某一项Cell
        val cellType = when (resourceType) {
            0 -> {
                "1"
            }
            1 -> {
                "2"
            }
            2 -> {
                "3"
            }
            else -> {
                null
            }
        }
        cellType?.let {
            val rightValue = getResourceSummary(resourceType)
            val items = uiItems.value
            items?.let {
                val resourceCell = items
                    .filterIsInstance<ClickTxtBean>()
                    .firstOrNull { it.getId() == cellType }
                resourceCell?.setRightText(rightValue)
            }
            // 触发Cell的更新
            uiItems.value = items
        }
    }

    /**
     * Must run before the other public methods, since it sets homeId, roleType and customRole,
     * which they all read. A null intent leaves the defaults in place.
     */
    fun initFromIntent(intent: Intent?) {
        if (intent != null) {
            homeId = intent.getLongExtra("keyHomeId", 0L)
            roleType =
                intent.getIntExtra("keyRoleType", 0)
            val json = intent.getStringExtra("keyRoleInfo")
            if (json != null) {
                customRole = JSON.parseObject(json, CustomRoleBean::class.java)
            }
        }
        // Only custom roles can be new. Fixed role types keep newRole false even without role
        // JSON.
        if (isRoleTypeUnset()) {
            newRole = customRole == null
            if (newRole) {
                // A new role starts as an empty bean with a default name string, so later edits
                // have something to write into.
                val customRole = CustomRoleBean()
                customRole.roleName =
                    application.getString(R.string.j0)
                this.customRole = customRole
            }
        }
        // 构建完成UI Item列表
        val configList = buildCellList()
        uiItems.value = configList
    }

    fun isRoleTypeUnset(): Boolean {
        return roleType == -1
    }

    // 构建完成UI Item列表
    private fun buildCellList(): List<IUIItemBean> {
        // Builds the rows in this order: spacer, name "0", spacer, devices "1", rooms "2", scenes
        // "3", spacer, two read-only info rows, spacer, and an optional title "4". Editable rows
        // are clickable only for custom roles.
        val configList: MutableList<IUIItemBean> =
            ArrayList()
        val spaceBean = EmptyBean()
        spaceBean.setHeight(16)
        spaceBean.setBackgroundRes(ThemeR.color.d)
        configList.add(spaceBean)
        val roleNameBean =
            ClickTxtBean("0")
        roleNameBean.setTitle(application.getString(R.string.x0))
        roleNameBean.setRightText(roleName)
        roleNameBean.setClickable(isRoleTypeUnset())
        configList.add(roleNameBean)
        val space1Bean = EmptyBean()
        space1Bean.setHeight(16)
        space1Bean.setBackgroundRes(ThemeR.color.d)
        configList.add(space1Bean)
        val resourceAccessDeviceBean =
            ClickTxtBean("1")
        resourceAccessDeviceBean.setTitle(application.getString(R.string.u))
        resourceAccessDeviceBean.setRightText(getResourceSummary(0))
        resourceAccessDeviceBean.setClickable(isRoleTypeUnset())
        configList.add(resourceAccessDeviceBean)
        val resourceAccessRoomBean =
            ClickTxtBean("2")
        resourceAccessRoomBean.setTitle(application.getString(R.string.q2))
        resourceAccessRoomBean.setRightText(getResourceSummary(1))
        resourceAccessRoomBean.setClickable(isRoleTypeUnset())
        configList.add(resourceAccessRoomBean)
        val resourceAccessSceneBean =
            ClickTxtBean("3")
        resourceAccessSceneBean.setTitle(application.getString(R.string.X1))
        resourceAccessSceneBean.setRightText(getResourceSummary(2))
        resourceAccessSceneBean.setClickable(isRoleTypeUnset())
        configList.add(resourceAccessSceneBean)
        val space2Bean = EmptyBean()
        space2Bean.setHeight(16)
        space2Bean.setBackgroundRes(ThemeR.color.d)
        configList.add(space2Bean)
        // Rows with id "-1" are never looked up by the update methods, so their text stays as
        // built.
        val roleProfileBean =
            ClickTxtBean("-1")
        roleProfileBean.setTitle(application.getString(R.string.p0))
        roleProfileBean.setRightText(rolePermissionDesc)
        roleProfileBean.setClickable(false)
        configList.add(roleProfileBean)
        val resourceDescBean =
            ClickTxtBean("-1")
        resourceDescBean.setTitle(application.getString(R.string.l0))
        resourceDescBean.setRightText(rolePermissionDesc)
        resourceDescBean.setClickable(false)
        configList.add(resourceDescBean)
        val space3Bean = EmptyBean()
        space3Bean.setHeight(16)
        space3Bean.setBackgroundRes(ThemeR.color.d)
        configList.add(space3Bean)

        // The title row is added only for an existing custom role, which is the same condition
        // that triggers the server reload in handleSelectedResources.
        if (shouldShowRoleTitle()) {
            val roleTitleBean = TitleTextBean("4")
            roleTitleBean.setTitle(application.getString(R.string.k0))
            roleTitleBean.setClickable(true)
            roleTitleBean.setTextColor(ThingTheme.m2)
            configList.add(roleTitleBean)
        }
        return configList
    }

    /**
     * True only for a custom role that was loaded from the intent rather than created here.
     */
    private fun shouldShowRoleTitle(): Boolean {
        return !newRole && isRoleTypeUnset()
    }

    /**
     * A custom role shows its own name, types 1 and 0 show fixed strings, and any other type shows
     * an empty string.
     */
    private val roleName: String?
        get() {
            return when (roleType) {
                -1 -> {
                    customRole?.roleName
                }
                1 -> {
                    application.getString(R.string.j2)
                }
                0 -> {
                    application.getString(R.string.S)
                }
                else -> {
                    ""
                }
            }
        }

    private val rolePermissionDesc: String
        get() {
            return if (isMemberRole) {
                application.getString(R.string.i0)
            } else {
                application.getString(R.string.s0)
            }
        }

    private val isMemberRole: Boolean
        get() {
            return roleType == 1
        }

    /**
     * For example, type 0 with a count of 3 gives "3" followed by the unit string. Types outside
     * 0..2 give an empty string.
     */
    private fun getResourceCountText(resourceType: Int, resourceCount: Int): String? {
        return if (resourceType in 0..2)
            (resourceCount.toString() + application.getString(R.string.u0)).toString()
        else
            ""
    }

    /**
     * Type 0 roles show q0 on the devices row and r0 on the others, and type 1 shows h0 on every
     * row. Custom roles count resources whose resType equals the row's type, and a null role or
     * list counts as 0.
     */
    private fun getResourceSummary(resourceType: Int): String? {
        var resText: String? = null
        resText = when (roleType) {
            0 -> {
                if (resourceType == 0) {
                    application.getString(R.string.q0)
                } else {
                    application.getString(R.string.r0)
                }
            }
            1 -> {
                application.getString(R.string.h0)
            }
            else -> {
                val resourceCount = customRole?.resourceList?.count { r -> r.resType == resourceType } ?: 0
                getResourceCountText(resourceType, resourceCount)
            }
        }
        return resText
    }

    /**
     * Skipped without a home id, and for a new role, which has nothing on the server to delete. On
     * success the activity returns RESULT_OK and navigates back.
     */
    fun removeRole(activity: Activity) {
        if (homeId == 0L) {
            return
        }
        if (newRole) {
            return
        }
        viewModelScope.launch {
            useCase.removeRole(homeId, customRole!!.roleId).onStart {
                showLoading(NetRequestState.LoadingFullPage())
            }.collect {
                // Success state is set first, so a failure replaces the loader with the error
                // toast.
                updateState(NetRequestState.Success())
                if (it is ThingResult.Success) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.onBackPressed()
                }
                if (it is ThingResult.Failure) {
                    updateState(NetRequestState.ErrorToast(it.errorCode, it.errorMsg))
                }
            }
        }
    }

    /**
     * Sends null as the second argument, plus the current name and the resource list serialized to
     * JSON. Unlike the other calls, a failure shows a dialog instead of a toast.
     */
    fun saveRole(activity: Activity) {
        if (homeId == 0L) {
            return
        }
        viewModelScope.launch {
            useCase.saveRole(
                homeId,
                null,
                customRole?.roleName,
                JSON.toJSONString(customRole?.resourceList)
            ).onStart {
                showLoading(NetRequestState.LoadingFullPage())
            }.collect {
                if (it is ThingResult.Success) {
                    updateState(NetRequestState.Success())
                    activity.setResult(Activity.RESULT_OK)
                    activity.onBackPressed()
                }
                if (it is ThingResult.Failure) {
                    updateState(NetRequestState.ErrorDialog(it.errorCode, it.errorMsg))
                }
            }
        }
    }
}
