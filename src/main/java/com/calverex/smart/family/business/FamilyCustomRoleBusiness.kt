/*
 * Builds requests for home resources, family roles and region codes, and passes each to the async
 * helpers inherited from Business. Each method fills an ApiParams with an API name, a version and
 * post fields, and marks it as needing a session. It then hands the request to a helper along with
 * the expected result class and the caller's listener. asyncArrayList is used for the list of home
 * resources and asyncRequest for single objects or Booleans. No state is kept between calls, and
 * results come back only through the listener.
 */
package com.calverex.smart.family.business

import android.text.TextUtils
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.RegionCodeBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import java.util.ArrayList

class FamilyCustomRoleBusiness : Business() {

    /**
     * Role and region API names are built by appending to NAME_SPACE, so SAVE_ROLE_NAME becomes
     * "m.life.group.role.save". LIST_HOME_DATA does not use the namespace.
     */
    companion object {
        private const val API_VERSION = "1.0"
        private const val NAME_SPACE = "m.life.group"
        private const val LIST_HOME_DATA = "m.life.app.home.data.list"
        private const val SAVE_ROLE_NAME = "$NAME_SPACE.role.save"
        private const val UPDATE_ROLE_NAME = "$NAME_SPACE.role.name.update"
        private const val REMOVE_ROLE_NAME = "$NAME_SPACE.role.remove"
        private const val LIST_ROLE_NAME = "$NAME_SPACE.role.list"
        private const val REGION_CODE_MAP = "$NAME_SPACE.invitation.code.region.map"
    }

    fun listHomeResources(
        gid: Long,
        classify: Int,
        roomIds: List<String>?,
        categoryIds: List<String>?,
        modeIds: List<String>?,
        noRoomFilter: Boolean,
        listener: ResultListener<ArrayList<HomeResourceBean>>,
    ) {
        // The version is a literal "1.0" here, equal to API_VERSION.
        val api = ApiParams(LIST_HOME_DATA, "1.0").apply {
            isSessionRequire = true
            putPostData("homeId", gid)
            putPostData("classify", classify)
            // A null filter list is left out of the post data, while an empty list is still sent.
            // The same rule applies to categoryIds and modeIds below.
            roomIds?.let {
                putPostData("roomIds", it)
            }
            categoryIds?.let {
                putPostData("categoryIds", it)
            }
            modeIds?.let {
                putPostData("modeIds", it)
            }
            // noRoomFilter is always sent, whether true or false.
            putPostData("noRoomFilter", noRoomFilter)
        }
        // asyncArrayList expects a list reply with elements of HomeResourceBean.
        asyncArrayList(api, HomeResourceBean::class.java, listener)
    }

    /**
     * 获取当前家庭角色列表
     */
    fun getHomeRoles(gid: Long, listener: ResultListener<HomeRoleInfoBean>) {
        val api = ApiParams(LIST_ROLE_NAME, "1.0").apply {
            isSessionRequire = true
            // The family id goes under the key "gid" here, whereas listHomeResources sends it as
            // "homeId".
            putPostData("gid", gid)
        }
        asyncRequest(api, HomeRoleInfoBean::class.java, listener)
    }

    /**
     * 获取地区编码映射
     */
    fun getRegionCodeMap(listener: ResultListener<RegionCodeBean>) {
        // No post fields are added, so the only input is the session.
        val api = ApiParams(REGION_CODE_MAP, "1.0").apply { isSessionRequire = true }
        asyncRequest(api, RegionCodeBean::class.java, listener)
    }

    /**
     * 删除角色
     */
    fun removeRole(gid: Long, roleId: Long, listener: ResultListener<Boolean>) {
        val api = ApiParams(REMOVE_ROLE_NAME, API_VERSION).apply {
            isSessionRequire = true
            putPostData("gid", gid)
            putPostData("roleId", roleId)
        }
        asyncRequest(api, Boolean::class.java, listener)
    }

    /**
     * 保存角色
     */
    fun saveRole(
        gid: Long,
        roleId: Long?,
        name: String?,
        permissionStr: String?,
        listener: ResultListener<SaveRoleResultBean>
    ) {
        val api = ApiParams(SAVE_ROLE_NAME, API_VERSION).apply {
            isSessionRequire = true
            putPostData("gid", gid)
            // A null roleId is left out of the request instead of being sent.
            roleId?.let {
                putPostData("roleId", it)
            }
            // TextUtils.isEmpty is true for both null and "", so name = "" or name = null sends no
            // name field.
            if (!TextUtils.isEmpty(name)) {
                putPostData("name", name)
            }
            // permissionStr is passed on unconditionally, even when null, unlike roleId and name
            // above.
            putPostData("permissionStr", permissionStr)
        }
        asyncRequest(api, SaveRoleResultBean::class.java, listener)
    }

    /**
     * 修改角色名称
     */
    fun updateRoleName(
        gid: Long,
        roleId: Long,
        name: String?,
        listener: ResultListener<Boolean>
    ) {
        val api = ApiParams(UPDATE_ROLE_NAME, "1.0").apply {
            isSessionRequire = true
            putPostData("gid", gid)
            putPostData("roleId", roleId)
            // name is passed unchecked here, with none of the emptiness test that saveRole
            // applies.
            putPostData("name", name)
        }
        asyncRequest(api, Boolean::class.java, listener)
    }


}
