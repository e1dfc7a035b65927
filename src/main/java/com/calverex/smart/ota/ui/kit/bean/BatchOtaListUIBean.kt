/*
 * Plain carrier of one home's name with two parallel device lists.
 */
package com.calverex.smart.ota.ui.kit.bean

import java.util.ArrayList

data class BatchOtaListUIBean(
    val homeName: String,
    val devNameList: ArrayList<String>,
    val devIdList: ArrayList<String>
)
