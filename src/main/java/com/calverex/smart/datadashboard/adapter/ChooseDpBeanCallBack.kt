/*
 * Lets the caller decide a data point's new checked state from its old one.
 */
package com.calverex.smart.datadashboard.adapter

interface ChooseDpBeanCallBack {

    fun onChooseChanged(isChecked:Boolean): Boolean

}
