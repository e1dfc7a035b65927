/*
 * Turns callback-based family role and resource requests into Kotlin Flows, with one flow per
 * operation. Each method opens a callbackFlow and hands the lazily created
 * FamilyCustomRoleBusiness a listener. That listener converts onSuccess into ThingResult.Success
 * and onFailure into ThingResult.Failure, carrying the response's error code and message. Nothing
 * in these flows calls close after a result is sent, so a collector must cancel or take only the
 * first value to finish.
 */
package com.calverex.smart.family.main.model.impl

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.bean.ThingResult
import com.calverex.smart.family.bean.HomeResourceBean
import com.calverex.smart.family.bean.HomeRoleInfoBean
import com.calverex.smart.family.bean.SaveRoleResultBean
import com.calverex.smart.family.business.FamilyCustomRoleBusiness
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FamilyCustomRoleUseCase : IFamilyCustomRoleUseCase {

    /**
     * Created on first use, then shared by every flow this instance builds.
     */
    private val business: FamilyCustomRoleBusiness by lazy { FamilyCustomRoleBusiness() }

    override fun updateRoleName(
        homeId: Long,
        roleId: Long,
        name: String
    ): Flow<ThingResult<Boolean>> = callbackFlow {
        business.updateRoleName(homeId, roleId, name, object : Business.ResultListener<Boolean> {
            override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                // When p0 is null, both the error code and the message passed on are null.
                trySend(ThingResult.Failure(p0?.errorCode, p0?.errorMsg))
            }

            override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                // Success always emits true, whatever Boolean arrives in p1.
                trySend(ThingResult.Success(true))
            }
        })
        // Keeps the producer suspended so the listener can still send after updateRoleName
        // returns. Without it, callbackFlow throws IllegalStateException once the block completes.
        awaitClose()
    }

    override fun getHomeRoleList(homeId: Long): Flow<ThingResult<HomeRoleInfoBean>> = callbackFlow {
        business.getHomeRoles(homeId, object : Business.ResultListener<HomeRoleInfoBean> {
            override fun onSuccess(p0: BusinessResponse?, p1: HomeRoleInfoBean?, p2: String?) {
                // The bean is forwarded as received, so Success may wrap null.
                trySend(ThingResult.Success(p1))
            }

            override fun onFailure(p0: BusinessResponse?, p1: HomeRoleInfoBean?, p2: String?) {
                trySend(ThingResult.Failure(p0?.errorCode, p0?.errorMsg))
            }
        })
        awaitClose()
    }

    override fun saveRole(
        homeId: Long,
        roleId: Long?,
        roleName: String?,
        permissionStr: String
    ): Flow<ThingResult<Boolean>> = callbackFlow {
        business.saveRole(
            homeId,
            roleId,
            roleName,
            permissionStr,
            object : Business.ResultListener<SaveRoleResultBean> {
                override fun onSuccess(p0: BusinessResponse?, p1: SaveRoleResultBean?, p2: String?) {
                    // A non-null bean with resultCode 0 or more counts as saved. For example,
                    // resultCode -1 or a null bean becomes a Failure with a null code and the
                    // message "error".
                    if (p1 != null && p1.resultCode>=0){
                        trySend(ThingResult.Success(true))
                    }else{
                        trySend(ThingResult.Failure(null, "error"))
                    }
                }

                override fun onFailure(
                    p0: BusinessResponse?,
                    p1: SaveRoleResultBean?,
                    p2: String?
                ) {
                    // Transport or server failure, as opposed to the resultCode check above.
                    trySend(ThingResult.Failure(p0?.errorCode, p0?.errorMsg))
                }

            })
        awaitClose()
    }

    override fun getHomeResourceList(
        homeId: Long,
        resourceType: Int,
        firstHierarchyIds: List<String>?,
        secondHierarchyIds: List<String>?,
        thirdHierarchyIds: List<String>?,
        isShow: Boolean,
    ): Flow<ThingResult<ArrayList<HomeResourceBean>>> = callbackFlow {
        // The three hierarchy id lists and isShow are forwarded unchanged, nulls included.
        business.listHomeResources(
            homeId,
            resourceType,
            firstHierarchyIds,
            secondHierarchyIds,
            thirdHierarchyIds,
            isShow,
            object : Business.ResultListener<ArrayList<HomeResourceBean>> {
                override fun onFailure(p0: BusinessResponse?, p1: ArrayList<HomeResourceBean>?, p2: String?) {
                    trySend(ThingResult.Failure(p0?.errorCode, p0?.errorMsg))
                }

                override fun onSuccess(
                    p0: BusinessResponse?,
                    p1: ArrayList<HomeResourceBean>?,
                    p2: String?,
                ) {
                    // The list is emitted as delivered and may be null.
                    trySend(ThingResult.Success(p1))
                }
            })
        awaitClose()
    }

    override fun removeRole(homeId: Long, roleId: Long): Flow<ThingResult<Boolean>> =callbackFlow{
        business.removeRole(
            homeId,
            roleId,
            object : Business.ResultListener<Boolean>{
                override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    // As in updateRoleName, success reports true and ignores p1.
                    trySend(ThingResult.Success(true))
                }

                override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    trySend(ThingResult.Failure(p0?.errorCode, p0?.errorMsg))
                }

            }
        )
         // Holds the flow open for the listener, as in the other methods.
         awaitClose()
    }
}
