package com.calverex.smart.scene.model.rn

/**
 * The parameters that React Native hands to the scene construct service's check for a scene made
 * without a gateway.
 */
class WithoutGatewayParamBean
