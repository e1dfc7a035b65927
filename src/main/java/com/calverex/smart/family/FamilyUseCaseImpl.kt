/*
 * Answers the family screens. Homes and members come from the home SDK's manager, home and member
 * instances. The city lookup, pending invitations and owner transfer are cloud requests, and each
 * one makes its own Business, which is why onDestroy has nothing to release. SDK beans are copied
 * field by field into the app's FamilyBean and MemberBean through toFamilyBean and toMember.
 * familyResult builds the one callback shape that the detail and create calls share. updateHome
 * answers with a FamilyBean built from the request rather than one read back from the SDK.
 */
package com.calverex.smart.family

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.api.bean.MemberBean
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.LocationCityBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The families use case: asks the home SDK and hands each home on as a FamilyBean (the fields
 * that EnergyConfigExt's toFamilyBean copies, and the home's rooms, which the family screens count
 * and list).
 */
class FamilyUseCaseImpl : IFamilyUseCase {

    override fun getFamilyList(callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>) {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(homeBeans: MutableList<HomeBean>?) {
                // A null home list becomes an empty result.
                callback.onSuccess(BizResponseData.success(homeBeans.orEmpty().map { toFamilyBean(it) }))
            }

            override fun onError(errorCode: String?, error: String?) {
                callback.onError(errorCode, error)
            }
        })
    }

    override fun getFamilyDetail(homeId: Long, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // The home's detail comes back as a HomeBean and is copied into a FamilyBean by
        // familyResult.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(familyResult(callback))
    }

    override fun createFamily(familyName: String, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // A name-only create: longitude and latitude 0.0, an empty address and no room list.
        ThingHomeSdk.getHomeManagerInstance().createHome(familyName, 0.0, 0.0, "", null, familyResult(callback))
    }

    override fun createFamily(request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        // The request's fields go to the SDK exactly as they are given.
        ThingHomeSdk.getHomeManagerInstance().createHome(request.familyName, request.lon, request.lat,
            request.address, request.rooms, familyResult(callback))
    }

    /**
     * Completing a family always passes true for overwriting rooms.
     */
    override fun completeFamily(homeId: Long, request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) =
        updateHome(homeId, request, true, callback)

    /**
     * An update passes true for overwriting rooms only when the request carries a room list. With
     * request.rooms null it passes false.
     */
    override fun updateFamily(homeId: Long, request: CreateFamilyRequestBean, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) =
        updateHome(homeId, request, request.rooms != null, callback)

    private fun updateHome(homeId: Long, request: CreateFamilyRequestBean, overWriteRoom: Boolean,
                           callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) {
        ThingHomeSdk.newHomeInstance(homeId).updateHome(request.familyName, request.lon, request.lat, request.address,
            request.rooms, overWriteRoom, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                    callback.onError(code, error)
                }

                override fun onSuccess() {
                    // Only homeId, name, address, coordinates and rooms are set here, and every
                    // other field stays as a new FamilyBean has it. Nothing is read back from the
                    // SDK.
                    callback.onSuccess(BizResponseData.success(FamilyBean().also {
                        it.homeId = homeId
                        it.familyName = request.familyName
                        it.address = request.address
                        it.lon = request.lon
                        it.lat = request.lat
                        // Rooms carry names only, with no ids. For example, ["Kitchen"] gives one
                        // TRoomBean named Kitchen, and null rooms stay null.
                        it.rooms = request.rooms?.map { roomName -> TRoomBean().apply { name = roomName } }
                    }))
                }
            })
    }

    override fun getCityByLocation(lon: Double, lat: Double, callback: IFamilyDataCallback<LocationCityBean>) {
        val params = ApiParams(API_CITY, "1.0")
        params.putPostData("lon", lon)
        params.putPostData("lat", lat)
        params.setSessionRequire(true)
        // A new Business per call means nothing here keeps or cancels the request.
        Business().asyncRequest(params, LocationCityBean::class.java, object : Business.ResultListener<LocationCityBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, city: LocationCityBean?, apiName: String?) {
                // The city may be null and is passed on as it is.
                callback.onSuccess(city)
            }

            override fun onFailure(bizResponse: BusinessResponse, city: LocationCityBean?, apiName: String?) {
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }
        })
    }

    override fun getMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>) {
        ThingHomeSdk.getMemberInstance().queryMemberList(homeId, object : IThingGetMemberListCallback {
            override fun onSuccess(memberBeans: List<com.calverex.smart.home.sdk.bean.MemberBean>) {
                // mapTo gives the callback a mutable ArrayList of the copied members.
                callback.onSuccess(BizResponseData.success(memberBeans.mapTo(ArrayList()) { toMember(it) }))
            }

            override fun onError(errorCode: String?, error: String?) {
                callback.onError(errorCode, error)
            }
        })
    }

    override fun getAdditionalMemberList(homeId: Long, callback: IFamilyDataCallback<BizResponseData<List<MemberBean>>>) {
        val params = ApiParams(API_INVITATION_LIST, "1.0")
        // As in transferOwner, the home id goes both into the request's gid and into the body.
        params.setGid(homeId)
        params.putPostData("gid", homeId)
        params.setSessionRequire(true)
        Business().asyncArrayList(params, com.calverex.smart.home.sdk.bean.MemberBean::class.java,
            object : Business.ResultListener<ArrayList<com.calverex.smart.home.sdk.bean.MemberBean>> {
                override fun onSuccess(bizResponse: BusinessResponse?, invited: ArrayList<com.calverex.smart.home.sdk.bean.MemberBean>?, apiName: String?) {
                    // A null invitation list from the cloud becomes an empty list.
                    callback.onSuccess(BizResponseData.success(invited.orEmpty().mapTo(ArrayList()) { toMember(it) }))
                }

                override fun onFailure(bizResponse: BusinessResponse, invited: ArrayList<com.calverex.smart.home.sdk.bean.MemberBean>?, apiName: String?) {
                    callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
                }
            })
    }

    override fun removeMember(homeId: Long, memberId: Long, callback: IFamilyDataCallback<Boolean>) {
        ThingHomeSdk.getMemberInstance().removeMember(memberId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }

            override fun onSuccess() {
                // Success is reported as true, whatever the SDK returned.
                callback.onSuccess(true)
            }
        })
    }

    override fun transferOwner(homeId: Long, ownerId: Long, callback: IFamilyDataCallback<Boolean?>) {
        val params = ApiParams(API_OWNER_TRANSFER, "1.0")
        params.setGid(homeId)
        params.putPostData("gid", homeId)
        // The new owner's id is sent under the name memberId.
        params.putPostData("memberId", ownerId)
        params.setSessionRequire(true)
        Business().asyncRequest(params, Boolean::class.java, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, done: Boolean?, apiName: String?) {
                // done is nullable and passed through unchanged, which is why the callback takes
                // Boolean?.
                callback.onSuccess(done)
            }

            override fun onFailure(bizResponse: BusinessResponse, done: Boolean?, apiName: String?) {
                callback.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }
        })
    }

    override fun getFamilyById(homeId: Long): FamilyBean? =
        ThingHomeSdk.newHomeInstance(homeId).homeBean?.let { toFamilyBean(it) }

    /**
     * Nothing to release, since no field keeps a request or a helper.
     */
    override fun onDestroy() {
    }

    /**
     * Shared by getFamilyDetail and both createFamily calls, so all three map the result the same
     * way.
     */
    private fun familyResult(callback: IFamilyDataCallback<BizResponseData<FamilyBean>>) =
        object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                callback.onSuccess(BizResponseData.success(toFamilyBean(bean)))
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callback.onError(errorCode, errorMsg)
            }
        }

    /**
     * Most fields keep their names. nickName becomes memberName and headPic becomes headUrl.
     */
    private fun toMember(member: com.calverex.smart.home.sdk.bean.MemberBean) = MemberBean().also {
        it.memberId = member.memberId
        it.homeId = member.homeId
        it.uid = member.uid
        it.account = member.account
        it.memberName = member.nickName
        it.headUrl = member.headPic
        it.isAdmin = member.isAdmin
        it.role = member.role
        it.memberStatus = member.memberStatus
    }

    /**
     * geoName becomes address, homeStatus becomes familyStatus and managmentStatus() becomes
     * isFamilyManagerPower.
     */
    private fun toFamilyBean(homeBean: HomeBean) = FamilyBean().also {
        it.familyName = homeBean.name
        it.address = homeBean.geoName
        it.background = homeBean.background
        it.familyStatus = homeBean.homeStatus
        it.homeId = homeBean.homeId
        it.lat = homeBean.lat
        it.lon = homeBean.lon
        it.inviteName = homeBean.inviteName
        it.isFamilyManagerPower = homeBean.managmentStatus()
        // Each room keeps only its id, name and background, and a null room list stays null.
        it.rooms = homeBean.rooms?.map { room ->
            TRoomBean().apply {
                roomId = room.roomId
                name = room.name
                background = room.background
            }
        }
    }

    private companion object {
        /** API names chosen here: the city of a place, and a home's pending invitations. */
        const val API_CITY = "thing.m.geo.city.get"
        const val API_INVITATION_LIST = "thing.m.invitation.list"
        /**
         * The request name used by transferOwner.
         */
        const val API_OWNER_TRANSFER = "m.life.home.owner.transfer"
    }
}
