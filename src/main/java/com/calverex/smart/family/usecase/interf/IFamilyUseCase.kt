package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.callback.IFamilyDataCallback

/**
 * The user's families: the list, one family's detail, creating one, and the cached copy.
 */
interface IFamilyUseCase : BaseUseCase {
    fun getFamilyList(callback: IFamilyDataCallback<BizResponseData<List<FamilyBean>>>)

    fun getFamilyDetail(homeId: Long, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    fun createFamily(familyName: String, callback: IFamilyDataCallback<BizResponseData<FamilyBean>>)

    /**
     * The family as the home SDK holds it, without a request; null when it holds none.
     */
    fun getFamilyById(homeId: Long): FamilyBean?
}
