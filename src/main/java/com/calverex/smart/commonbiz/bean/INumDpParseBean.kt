package com.calverex.smart.commonbiz.bean

/**
 * A numeric ("value") data point: its unit and show type ("percent", "percent1" show the value as
 * a percentage instead of in the unit).
 */
interface INumDpParseBean : IDpParseBean {
    val unit: String?
    val showType: String?
}
