/*
 * String repository that also exposes its debug strings as a map of string maps.
 */
package com.tuya.smart.dynamic.string.debug;

import com.tuya.smart.dynamic.resource.StringRepository;

import java.util.Map;

public interface IDebugStringRepository extends StringRepository {
    Map<String, Map<String, String>> getDebugStrings();
}
