package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.callback.IFamilyDataCallback

/**
 * The rooms of a family.
 */
interface IFamilyRoomUseCase : BaseUseCase {
    /**
     * The suggested rooms to choose from (source 1: creating a family, 2: adding a room).
     */
    fun getRoomCheckList(source: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>)
}
