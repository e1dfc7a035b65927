/*
 * Mutable holder for a result code, description and trace id, all null until set.
 */
package com.calverex.smart.cmccsso.bean

class PhoneInfoBean {

    var resultCode: String? = null

    var desc: String? = null

    var traceId: String? = null

}
