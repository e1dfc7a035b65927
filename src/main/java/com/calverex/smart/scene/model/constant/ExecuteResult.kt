/*
 * Enum of overall execution results: 0 is failure, 1 success and 2 partial success.
 */
package com.calverex.smart.scene.model.constant

enum class ExecuteResult(val value: Int) {

    EXECUTE_RESULT_FAILURE(0),

    EXECUTE_RESULT_SUCCESS(1),

    EXECUTE_RESULT_PART_SUCCESS(2);

    companion object{
        @JvmStatic
        fun getByValue(type: Int?): ExecuteResult? {
            return values().find {
                // Null, or any code outside 0..2, returns null.
                type!=null && it.value == type
            }
        }
    }
}
