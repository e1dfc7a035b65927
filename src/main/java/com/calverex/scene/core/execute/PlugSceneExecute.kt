/*
 * Holds a single instance, built through a private constructor inside a private holder object.
 */
package com.calverex.scene.core.execute

class PlugSceneExecute private constructor() {


    companion object

    private object SingletonHolder {
        private val plugSceneExecute = PlugSceneExecute()
    }
}
