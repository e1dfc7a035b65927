/*
 * Hosts a personal-info card whose real implementation ApiFacade chooses from two creator
 * functions; init installs the result as the delegate. makeNativeImplCreator always builds
 * PersonalInfoCardView. makeNativeImplCreatorV1 builds PersonalInfoCardView6 only for STYLE_6 and
 * leaves every other number to makeDefaultNativeImpl.
 */
package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.UiBizComponentsStyle
import com.calverex.smart.uibizcomponents.external.ApiFacade
import com.calverex.smart.uibizcomponents.external.ComponentBaseRoot
import com.calverex.smart.uibizcomponents.personalinfocard.api.IThingPersonalInfoCardConfig
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean

internal class PersonalInfoCardViewStub @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ComponentBaseRoot<IThingPersonalInfoCardConfig>(
    context, attrs, defStyleAttr, "personalInfo"
) {

    override fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): IThingPersonalInfoCardConfig {
        return PersonalInfoCardView(context, attrs, defStyleAttr)
    }

    fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        cmpSpecificNo: Int?
    ): IThingPersonalInfoCardConfig {
        val no6 = UiBizComponentsStyle.STYLE_6.no
        // A null number never equals no6, so null, like any number other than style 6, is passed
        // unchanged to makeDefaultNativeImpl.
        return when (cmpSpecificNo) {
            no6 -> PersonalInfoCardView6(context, attrs, defStyleAttr)
            else -> makeDefaultNativeImpl(context, attrs, defStyleAttr, cmpSpecificNo)
        }
    }

    companion object {
        /**
         * The lambda hands UiComponentHelper the bean of PersonalInfoCardView6.
         */
        private val FEATURE: ThingPersonalCardFeatureBean =
            UiComponentHelper.getFeature(
                "personalInfo",
                ThingPersonalCardFeatureBean::class.java
            ) {
                PersonalInfoCardView6.getFeature()
            }

        fun getFeature(): ThingPersonalCardFeatureBean {
            return FEATURE
        }
    }

    init {
        // Runs after the superclass constructor, so attrComponentN is read from the base class.
        val name = attrComponentN
        val delegate = ApiFacade(
            context,
            name,
            IThingPersonalInfoCardConfig::class,
            this::makeNativeImplCreator,
            this::makeNativeImplCreatorV1,
        ).create()
        setDelegate(delegate)
    }
}
