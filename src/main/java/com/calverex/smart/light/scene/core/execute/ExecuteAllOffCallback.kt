package com.calverex.smart.light.scene.core.execute

/** 执行"全关"场景的回调 */
private val executeAllOffCallback: (Int?) -> Unit = { sceneId ->
    // 结果不做处理
}
