package com.calverex.smart.uibizcomponents.external

interface SpecialNativeRuleProvider {

    val rules: MutableList<SpecialNativeRule>

    /**
     * Checks whether any of the registered rules match the given component/template pair.
     * @param componentName the component to test
     * @param templateNo the template number to test (may be `null`)
     * @return true if at least one rule matches
     */
    fun hasMatchingRule(componentName: String, templateNo: Int?): Boolean {
        // With no rules nothing matches.
        if (rules.isEmpty()) return false
        return rules.any { it.matches(componentName, templateNo) }
    }

    /**
     * Adds a new rule only if it is not already registered.
     * @param rule the rule to register; ignored if already present
     */
    fun addRule(rule: SpecialNativeRule) {
        // Duplicates are judged by equals, so an equal rule is not added twice.
        if (!rules.contains(rule)) {
            rules.add(rule)
        }
    }
}
