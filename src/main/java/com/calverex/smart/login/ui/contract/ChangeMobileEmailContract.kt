package com.calverex.smart.login.ui.contract

/**
 * Changing the phone or email: the entry step, which checks the daily limit and the phone's
 * notification packages before the verification step (route changeAccountVerify) opens.
 */
interface ChangeMobileEmailContract {
    interface IView

    interface IPresenter {
        fun requestChange(changeType: String?)
        fun onDestroy()
    }
}
