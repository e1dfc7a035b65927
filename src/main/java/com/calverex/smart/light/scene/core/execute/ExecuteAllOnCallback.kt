package com.calverex.smart.light.scene.core.execute

/** 执行"全开"场景的回调 */
private val executeAllOnCallback: (Int?) -> Unit = { sceneId ->
    // 结果不做处理
}
