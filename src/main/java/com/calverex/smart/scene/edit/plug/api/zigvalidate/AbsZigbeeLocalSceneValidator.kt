package com.calverex.smart.scene.edit.plug.api.zigvalidate

/**
 * The base of the validators that a plug-in or the editor itself hands out; it keeps the hook that
 * hears the validator's progress.
 */
abstract class AbsZigbeeLocalSceneValidator(
    protected val hook: ZigbeeLocalSceneValidatorHook?
) : ZigbeeLocalSceneValidator {

    override val hashCodeHex: String
        get() = hashCode().toString(16)
}
