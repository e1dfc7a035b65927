/*
 * Plugs a profile-picture component into the host: the init block asks ApiFacade to build the
 * IProfilePictureView delegate and hands it two factory functions that construct native views. The
 * plain factory always returns PersonalProfileView. The V1 factory returns PersonalProfileView6
 * for STYLE_6 and passes every other style number to makeDefaultNativeImpl. FEATURE is resolved
 * once through UiComponentHelper, with PersonalProfileView.FEATURE supplied by the fallback
 * lambda.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean

class PersonalProfileViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IProfilePictureView>(context, attrs, defStyleAttr, "profilePicture")
{

    init {
        // This runs after the base constructor, so attrComponentN has already been set. The
        // factories are passed as function references and are not called here.
        delegate = ApiFacade(
            context,
            attrComponentN,
            IProfilePictureView::class,
            ::makeNativeImplCreator,
            ::makeNativeImplCreatorV1
        ).create()
    }

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IProfilePictureView {
        return PersonalProfileView(context, attrs, defStyleAttr)
    }

    fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IProfilePictureView {
        // A null cmpSpecificNo never equals STYLE_6.no, so it takes the default branch.
        return if(cmpSpecificNo == UiBizComponentsStyle.STYLE_6.no){
            PersonalProfileView6(context, attrs, defStyleAttr)
        }else{
            makeDefaultNativeImpl(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }

    companion object {

        val FEATURE: ProfilePictureFeatureBean =
            UiComponentHelper.getFeature("profilePicture", ProfilePictureFeatureBean::class.java) {
                PersonalProfileView.FEATURE
            }
    }
}
