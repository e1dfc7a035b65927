/*
 * translateStatus is declared in the body, so data-class equality, copy and toString ignore it.
 */
package com.calverex.smart.earphone.enhance.business.bean

data class TransferStatus(
    val key: String,
    val status: Int? = null,
    val transcriptionProcessStatus: Int? = null
){
      var translateStatus: Int? = null
}
