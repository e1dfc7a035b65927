/*
 * Mutable result holder with an error code, message and data; the no-argument constructor leaves
 * the code 0 and both strings null.
 */
package com.zenlanex.smart.gzlminiapp.core.api.callback

import androidx.annotation.Keep

@Keep
class PluginResult{
    var errorCode: Int=0
    var errorMsg: String?=null
    var data: String?=null

    constructor():super()
    constructor(errorCode: Int,errorMsg: String?=null, data: String?=null):super(){
        this.errorCode=errorCode
        this.errorMsg=errorMsg
        this.data=data
    }
}
