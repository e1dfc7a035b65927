/*
 * Enum of per-item execution statuses, keyed by integer codes from -1 to 3, with a lookup that
 * accepts null.
 */
package com.calverex.smart.scene.model.constant

enum class ExecuteDetailStatus(val value: Int){

    EXECUTE_STATUS_DEFAULT(-1),

    EXECUTE_STATUS_FAILURE(0),

    EXECUTE_STATUS_SUCCESS(1),

    EXECUTE_STATUS_WAITING(2),

    EXECUTE_STATUS_NO_RESPONSE(3);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): ExecuteDetailStatus? {
            return values().find {
                // A null code returns null rather than EXECUTE_STATUS_DEFAULT, so callers must
                // supply any default themselves.
                type!=null && it.value == type
            }
        }
    }

}
