/*
 * Holds integer operator and network type codes; both stay -1 until assigned.
 */
package com.calverex.smart.cmccsso.bean

class NetworkTypeBean {

    var operatorType: Int = -1

    var networkType: Int = -1

}
