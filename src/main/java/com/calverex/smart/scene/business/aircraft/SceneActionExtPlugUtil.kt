package com.calverex.smart.scene.business.aircraft

/**
 * The scene action plug-ins' extension points. A plug-in may give the names of linked
 * (linkage) actions; no such plug-in is part of this program, so there is none and callers skip it.
 */
object SceneActionExtPlugUtil {

    val sceneLinkedNameGetterContainer: ISceneLinkedNameGetterContainer? = null
}

/** Gives the display names of linked actions; [refreshLinkedNames] loads them again. */
interface ISceneLinkedNameGetterContainer {
    fun refreshLinkedNames()
}
