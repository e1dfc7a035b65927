/*
 * Presenter for the profile cell: loadMedalInfo starts the model's request, the model is built
 * with mHandler, and handleMessage forwards a non-null bean arriving under what-code 36 to the
 * view.
 */
package com.calverex.smart.personal.center.plug.cell.profile

import android.content.Context
import android.os.Message
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean

class PersonalProfilePresenter(
    context: Context,
    mView: PersonalProfileContract.IView
) : BasePresenter(context), PersonalProfileContract.IPresenter {

    private val view: PersonalProfileContract.IView = mView

    private val model = PersonalProfileModel(context, mHandler)


    fun loadMedalInfo(){
        model.checkMedalInfo()
    }

    override fun handleMessage(msg: Message): Boolean {

        when (msg.what) {
            // For 36, msg.obj must be a Result or the hard cast throws; a null obj skips the view,
            // while a non-null obj of another type throws.
            36 -> {
                (msg.obj as Result<*>).let { result ->
                    (result.obj as MedalInfoBean?)?.let {
                        view.showMedalInfo(it)
                    }
                }
            }
        }

        // Every message, handled or not, still goes on to the base class.
        return super.handleMessage(msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Base teardown runs first, then the model releases its business.
        model.onDestroy()
    }

}
