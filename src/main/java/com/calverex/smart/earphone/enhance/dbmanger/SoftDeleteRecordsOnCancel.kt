/*
 * Callback that only logs at info level when the soft-delete flow is cancelled or completes.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import com.calverex.smart.earphone.enhance.utils.Logger

internal object SoftDeleteRecordsOnCancel: () -> Unit {
    override fun invoke() {
        Logger.i("earphone_enhance_RecordDbManger", "softDeleteRecords: flow cancelled or completed")
    }
}
