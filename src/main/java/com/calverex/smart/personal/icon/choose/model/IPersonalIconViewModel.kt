package com.calverex.smart.personal.icon.choose.model

/**
 * The avatar chooser's view model: loads the avatars that the account offers.
 */
interface IPersonalIconViewModel {
    fun loadAvatars()
}
