/*
 * Callback that writes the ASR state fixed at construction into the asr field of each bitmap
 * passed in.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import com.calverex.smart.ai.db.utils.AttributeBitmap

internal class UpdateAsrStateLambda(val asrState: Int):((AttributeBitmap) -> Unit){
    override fun invoke(it: AttributeBitmap) {
        setAsrState(it)
    }

    fun setAsrState(it: AttributeBitmap) {
        it.asr = asrState
    }
}
