/*
 * Logs at info level that the flow removing records from the database was cancelled or completed.
 */
package com.calverex.smart.earphone.enhance.dbmanger

import com.calverex.smart.earphone.enhance.utils.Logger

internal object RemoveRecordsCancelledAction {
    internal operator fun invoke() {
        Logger.i("earphone_enhance_RecordDbManger", "removeRecordsFromDatabase: flow cancelled or completed")
    }
}
