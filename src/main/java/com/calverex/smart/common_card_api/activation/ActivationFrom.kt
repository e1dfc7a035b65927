/*
 * Activation source page; ActivationDataBean defaults to CURRENT_PAGE.
 */
package com.calverex.smart.common_card_api.activation

enum class ActivationFrom {
    CONFIG_PAGE,
    CURRENT_PAGE,
}
