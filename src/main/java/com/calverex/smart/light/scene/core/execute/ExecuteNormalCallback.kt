package com.calverex.smart.light.scene.core.execute

/** 执行普通场景的回调 */
private val executeNormalCallback: (Int?) -> Unit = { sceneId ->
    // 结果不做处理
}
