package com.calverex.smart.personal.core.bean

/**
 * The app's privacy setting links, as the cloud answers them: the privacy policy, the service
 * agreement, the third-party SDK list and the children's privacy policy (`PrivacySettingApp`
 * keeps them after a sign-in).
 */
class PrivacyBean : java.io.Serializable {
    var privacyUrl: String? = null
    var serviceUrl: String? = null
    var thirdSdkUrl: String? = null
    var childPrivacyUrl: String? = null
}
