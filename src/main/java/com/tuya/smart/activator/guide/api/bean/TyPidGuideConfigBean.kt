package com.tuya.smart.activator.guide.api.bean

import java.io.Serializable

/**
 * One page of a product's pairing guide (an entry of the guide info's list, written from the reset
 * pages' reads): its title, its text and its picture's address.
 */
class TyPidGuideConfigBean : Serializable {
    var title: String = ""
    var content: String = ""
    var url: String = ""
}
