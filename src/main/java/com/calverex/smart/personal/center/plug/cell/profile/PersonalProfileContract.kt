/*
 * Declares the MVP roles for the profile cell; only the view carries a method, which receives
 * medal info.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

 class PersonalProfileContract {

    interface IPresenter {
    }

    interface IModel {

    }

    interface IView {
        fun showMedalInfo(medalInfoBean: MedalInfoBean)
    }

}
