package com.calverex.smart.scene.model.constant.createSceneType

/**
 * How a scene is being built: the normal way, or for a scene that runs without a gateway.
 * Passed in fragment arguments under "extra_operate_schema".
 */
enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL,
    SCHEME_WITHOUT_GATEWAY
}
