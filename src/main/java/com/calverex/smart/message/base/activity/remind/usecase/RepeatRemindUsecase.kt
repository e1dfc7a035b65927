/*
 * Groups repeat-reminder operations keyed by PushType and forwards each one to the repository.
 * Server reads and writes are suspend functions routed through the inherited execute helper. Menu
 * building, local switch updates, saving and reset call the repository directly and hand back its
 * value unchanged.
 */
package com.calverex.smart.message.base.activity.remind.usecase

import com.calverex.smart.message.base.activity.remind.repository.RepeatRemindRepository
import com.calverex.smart.message.base.activity.remind.usecase.base.Result
import com.calverex.smart.message.base.activity.remind.usecase.base.UseCase
import com.calverex.smart.sdk.bean.push.AlarmRemindBean
import com.calverex.smart.sdk.bean.push.PushType
import com.calverex.stencil.bean.MenuBean

/**
 * Description :重复提醒use case 类
 */
class RepeatRemindUsecase(private val repo: RepeatRemindRepository) : UseCase() {

    suspend fun getNonRepeatRemindMinute(pushType: PushType)
            = execute { repo.getNonRepeatRemindMinute(pushType) }

    /**
     * Runs synchronously outside execute, so the repository's menu list is returned as is for the
     * given minute and push type.
     */
    fun getMinuteMenus(minute: Int, pushType: PushType): List<MenuBean>
            = repo.getMinuteMenus(minute, pushType)

    suspend fun getSwitchStateByServer(pushType: PushType)
            = execute { repo.getSwitchStateByServer(pushType) }

    /**
     * This expression form returns whatever the repository's update call yields, while
     * saveSwitchState below returns nothing.
     */
    fun updateSwitchState(pushType: PushType, checked: Boolean) =
        repo.updateSwitchState(pushType, checked)

    fun reset(){
        repo.reset()
    }

    /**
     * Writes the minute for this push type through execute. getNonRepeatRemindMinute is the
     * matching read.
     */
    suspend fun setNonRepeatRemindMinute(
        pushType: PushType,
        minute: Int
    ) = execute{
        repo.setNonRepeatRemindMinute(pushType,minute)
    }

    suspend fun setSwitchStateByServer(
        pushType: PushType,
        isChecked: Boolean
    ) = execute {
        repo.setSwitchStateByServer(pushType,isChecked)
    }

    fun saveSwitchState(pushType: PushType,checked: Boolean){
        repo.saveSwitchState(pushType,checked)
    }
}
