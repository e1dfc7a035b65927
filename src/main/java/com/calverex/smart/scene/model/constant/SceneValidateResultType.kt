/*
 * Enum of scene validation outcomes: code 0 is success, and codes 1 to 6 name distinct failure
 * kinds; it has no lookup helper.
 */
package com.calverex.smart.scene.model.constant

enum class SceneValidateResultType(val type: Int) {

    VALIDATE_RESULT_SUCCESS(0),

    VALIDATE_RESULT_OVERNUMBER(1),

    VALIDATE_RESULT_TIMEOUT(2),

    VALIDATE_RESULT_OVERAREA(3),

    VALIDATE_RESULT_WRITEERROR(4),

    VALIDATE_RESULT_OTHERERROR(5),

    VALIDATE_RESULT_GWTIMEOUT(6)

}
