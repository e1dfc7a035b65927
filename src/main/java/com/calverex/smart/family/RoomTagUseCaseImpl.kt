/*
 * Implements room tag and room group operations for a family by delegating each request to a
 * lazily created FamilyRoomBusiness and wrapping the caller's IResponse in a listener that also
 * reports a successful change to a shared tracker. Lists fetched through getRoomGroups are
 * annotated, then saved by saveRoomListToLocal both in an in-memory map and in preferences, and
 * getRoomGroupsSync reads them back without a network call. onDestroy releases the business
 * object.
 */
package com.calverex.smart.family

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase
import com.calverex.smart.interior.api.IThingHomePlugin
import java.util.Collections

class RoomTagUseCaseImpl : IRoomTagUseCase {
    /**
     * One business instance per use case, built by BusinessFactory on first access to business.
     */
    private val businessLazy = lazy(BusinessFactory)
    private val business: FamilyRoomBusiness
        get() = businessLazy.value

     /**
      * Resolved once when the use case is constructed; RoomListCallback reads device and group
      * lists from it.
      */
     val homePlugin: IThingHomePlugin = PluginManager.service(IThingHomePlugin::class.java)

    private val trackLazy = lazy(TrackFactory)
     val trackUseCase: RoomTagChangeTrack
        get() = trackLazy.value

    companion object {
        // Preference key prefix; the family id is appended
        const val ROOM_DATA_KEY_PREFIX = "s_home_all_rooms_data"
    }
    /**
     * In-memory copy of saved room groups, keyed by the family id as a string.
     */
    private val roomListCache =  HashMap<String, List<RoomGroupBean>>()

    override fun createRoomTag(familyId: Long, name: String, callback: IResponse<String>) {
        business.addRoomTag(
            familyId,
            name,
            RoomCreateCallback(callback, this, familyId, name)
        )
    }

    override fun deleteRoomTag(familyId: Long, roomTagId: Long, callback: IResponse<Boolean>) {
        requestRoomTag(roomTagId, callback, { trackUseCase.notifyTagDeletedInFamily(familyId, roomTagId) })
    }

    override fun renameRoomTag(familyId: Long, roomTagId: Long, name: String, callback: IResponse<String>) {
        requestRoomTagRename(roomTagId, name, callback, { trackUseCase.notifyTagUpdated(familyId, roomTagId) })
    }

    override fun getRoomGroups(
        familyId: Long,
        callback: IResponse<ArrayList<RoomGroupBean>>
    ) {
        business.getRoomGroups(familyId, RoomListCallback(callback, this, familyId))
    }

    override fun createRoomGroup(gid: Long, name: String, roomTagIds: List<String>, callback: IResponse<String>) {
        business.addRoom(gid, name, roomTagIds, RoomTagUpdateCallback(callback,this, gid))
    }

    override fun sortRoomTags(gid: Long, roomTagIds: List<String>, roomGroupIds: Map<String, List<String>>, callback: IResponse<String>) {
        business.saveRoomSorts(gid, roomTagIds, roomGroupIds, RoomGroupSaveCallback(callback, this, gid))
    }

    override fun onDestroy() {
        // Reading business here creates it if no request was made earlier.
        business?.onDestroy()
    }


    override fun getRoomGroupsSync(familyId: Long): List<RoomGroupBean> {
        // Preferences take precedence: non-empty stored JSON replaces the cached entry, otherwise
        // the in-memory list is used; with neither, an empty list is returned.
        val cacheDataJson = PreferencesUtil.getString("$ROOM_DATA_KEY_PREFIX$familyId")
        if (!cacheDataJson.isNullOrEmpty()) {
            roomListCache[familyId.toString()] =
                JSON.parseArray(cacheDataJson, RoomGroupBean::class.java)
        }
        // Callers get a sorted copy, so sorting does not reorder the cached list.
        val result: MutableList<RoomGroupBean> =
            ArrayList()
        val temp =
            roomListCache[familyId.toString()]
        if (temp != null) {
            result.addAll(temp)
        }
        if (result.isNotEmpty()) {
            Collections.sort(result, RoomGroupComparator())
        }
        return result
    }



    internal fun saveRoomListToLocal(homeId: Long, roomlist: ArrayList<RoomGroupBean>) {
        roomListCache.remove(homeId.toString())
        // Stores a copy so later changes to the caller's list do not alter the cache; the elements
        // themselves are shared.
        roomListCache[homeId.toString()] = ArrayList(roomlist)
        // DisableCircularReferenceDetect writes repeated objects in full instead of as fastjson
        // "$ref" references; the key is the prefix plus the id, e.g. s_home_all_rooms_data42.
        val json = JSON.toJSONString(roomlist, SerializerFeature.DisableCircularReferenceDetect)
        PreferencesUtil.set("$ROOM_DATA_KEY_PREFIX$homeId", json)
    }



     internal fun requestRoomTag(roomTagId: Long, callback: IResponse<Boolean>, trackFun: () -> Unit) {
        business.removeRoomTag(
            roomTagId,
            BooleanTrackCallback(callback, trackFun)
        )
    }

    private fun requestRoomTagRename(roomTagId: Long, name: String, callback: IResponse<String>, trackFun: () -> Unit) {
        business.renameRoomTag(
            roomTagId,
            name,
            StringTrackCallback(callback, trackFun)
        )
    }

}
