/*
 * Ties the shared edit-mode flag to an edit page's lifecycle. Constructing it registers with the
 * owner, turns edit mode on and marks the card with type 15 as shown when the AI switch is on.
 * Resuming after a pause reloads the device list. Destroy turns edit mode off, reloads the device
 * list and unregisters.
 */
package com.calverex.smart.ai.aiassistant.homecard.server.observer

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.ai.aiassistant.repo.AISwitchRepo
import com.calverex.smart.ai.aiassistant.util.fetchServerCardList
import com.calverex.smart.ai.aiassistant.util.refreshDeviceList
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

class EditPageObserver(private val lifecycleOwner: LifecycleOwner) : SimpleLifecycleWrapper() {

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        EditModeObserver.setEditMode(true)

        // 显示AI卡片
        showAssistantCard()
    }

    /**
     * Set by onPause and cleared by onCreate, so onResume reloads devices only when coming back
     * from a pause, not on the first resume.
     */
    private var paused = false

    /**
     * 显示AI卡片
     */
    private fun showAssistantCard() {
        if (AISwitchRepo.getInstance().isSwitchOn()) {
            val dataList: List<HomeCardData> = fetchServerCardList() ?: return
            val aiCard = dataList.firstOrNull { it.cardType == 15 } ?: return
            aiCard.isShow = true
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        paused = false
        EditModeObserver.setEditMode(true)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        EditModeObserver.setEditMode(false)
        refreshDeviceList()
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        paused = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        EditModeObserver.setEditMode(true)

        if (paused) {
            refreshDeviceList()
        }
    }

}
