/*
 * Lets the edit sheet tell its host that it has closed.
 */
package com.calverex.smart.datadashboard.fragment

interface DeviceDpDataEditDialogCallback {
    fun dismiss()
}
