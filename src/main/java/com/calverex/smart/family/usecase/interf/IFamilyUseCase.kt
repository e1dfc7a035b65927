package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.base.api.bean.MemberBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.LocationCityBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean

/**
 * The user's families: the list, one family's detail, creating one, and the cached copy.
 */
interface IFamilyUseCase : BaseUseCase {
    fun getFamilyList(callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>)

    fun getFamilyDetail(homeId: Long, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    fun createFamily(familyName: String, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /**
     * A family with the request's name, place and rooms (room names).
     */
    fun createFamily(request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /**
     * Sets an existing family's name, place and rooms; answers the family as the request gives it.
     */
    fun completeFamily(homeId: Long, request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /**
     * The family as the home SDK holds it, without a request; null when it holds none.
     */
    fun getFamilyById(homeId: Long): FamilyBean?

    /**
     * Sets a family's name, place and rooms (the request's rooms null: the rooms stay).
     */
    fun updateFamily(homeId: Long, request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /**
     * The city and area of a place (longitude, then latitude).
     */
    fun getCityByLocation(lon: Double, lat: Double, callback: IFamilyDataCallback<LocationCityBean>)

    fun getMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>)

    /**
     * The people invited to the family who have not joined yet, as members.
     */
    fun getAdditionalMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>)

    fun removeMember(homeId: Long, memberId: Long, callback: IFamilyDataCallback<Boolean>)

    /** The family's members, under the name the role manager calls it by. */
    fun getFamilyMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>?>) =
        getMemberList(homeId, object : IFamilyDataCallback<BizResponseData<List<MemberBean>>> {
            override fun onSuccess(result: BizResponseData<List<MemberBean>>) = callback.onSuccess(result)

            override fun onError(errorCode: String?, errorMessage: String?) = callback.onError(errorCode, errorMessage)
        })

    /** Makes the member (its member id) the family's owner. */
    fun transferOwner(homeId: Long, ownerId: Long, callback: IFamilyDataCallback<Boolean?>)
}
