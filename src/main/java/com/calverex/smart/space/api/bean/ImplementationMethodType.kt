package com.calverex.smart.space.api.bean

/**
 * How a space ability is carried out: by its device's data points (the default) or by a cloud
 * service that its mappings' ability2Service names. [Ability.implementationMethod] holds the
 * [typeValue] (numbers chosen here).
 */
enum class ImplementationMethodType(val typeValue: Int) {
    DEFAULT(0),
    SERVICE(1)
}
