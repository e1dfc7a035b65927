/*
 * Callbacks a share-detail screen offers its logic: show a tip, redraw, close.
 */
package com.tuya.smart.sharedevice.view

interface IDevShareDetailView {
    fun showTip(tip: String?)
    fun refreshView()
    fun finish()
}
