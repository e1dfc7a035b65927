/*
 * Scene event kinds, each carrying its own string action code.
 */
package com.calverex.smart.scene.business.service

enum class  SceneEventAction(val action: String) {
    SCENE_EVENT_TYPE_ADD("add"), SCENE_EVENT_TYPE_DELETE("delete"), SCENE_EVENT_TYPE_UPDATE("edit");
}
