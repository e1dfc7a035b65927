package com.calverex.smart.uibizcomponents.external

/**
 * A rule that marks a component/template pair as built outside this module.
 */
interface SpecialNativeRule {
    /**
     * Determines whether the specified component/template pair matches this rule.
     * @param componentName the name of the component in question
     * @param templateNo the template number to evaluate (may be `null`)
     * @return true if the rule applies; otherwise false
     */
    fun matches(componentName: String, templateNo: Int?): Boolean
}
