package com.calverex.smart.scene.home.automation

/**
 * Clicks on an automation card. The card calls onSceneClick and onSceneSwitchClick; the lists
 * implement them under their own names: a card click is onItemClick (the newer list, which opens
 * the detail) or onSceneExecute (the older list), a switch click is onPreExecuteClick or
 * onSceneSwitch. Each name hands on to the next one.
 */
interface OnAutomationClickListener {

    fun onSceneClick(sceneId: String) = onItemClick(sceneId)

    fun onSceneSwitchClick(sceneId: String) = onPreExecuteClick(sceneId)

    fun onItemClick(sceneId: String) = onSceneExecute(sceneId)

    fun onPreExecuteClick(sceneId: String) = onSceneSwitch(sceneId)

    fun onSceneExecute(sceneId: String) {}

    fun onSceneSwitch(sceneId: String) {}
}
