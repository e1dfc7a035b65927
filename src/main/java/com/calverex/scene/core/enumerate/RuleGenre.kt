/*
 * Integer codes that tell scenes (1) apart from automations (2).
 */
package com.calverex.scene.core.enumerate

enum class RuleGenre(val genre: Int) {

    /**
     * 场景
     */
    SCENE(1),

    /**
     * 自动化
     */
    AUTOMATION(2),

}
