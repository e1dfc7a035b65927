/*
 * Enum of validation operation kinds, with codes spaced by ten from 20 to 50.
 */
package com.calverex.smart.scene.model.constant

enum class SceneValidateType(val type: Int) {

    TYPE_CREAT(20),

    TYPE_EDIT(30),

    TYPE_RETRY(40),

    TYPE_DELETE(50)

}
