/*
 * Contract for turning one function value into a map of output values, following a JSON strategy
 * string.
 */
package com.tuya.sdk.device.standard.strategies;

import java.util.Map;

public interface IFunctionStrategy {

    Map<String, Object> convert(String codeId, Object value, String strategyValue);

}
