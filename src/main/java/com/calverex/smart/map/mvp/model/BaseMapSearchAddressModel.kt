package com.calverex.smart.map.mvp.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.map.bean.ThingSearchAddressResult

/**
 * An address search of a map service. Results go to the handler: the found addresses as message 4,
 * a chosen address with its coordinates as message 5, a failed look-up as message 6.
 */
abstract class BaseMapSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler), IMapSearchAddressModel {

    /** Fills in the coordinates of a found [address]. */
    abstract fun fetchAddressLocation(address: ThingSearchAddressResult)
}
