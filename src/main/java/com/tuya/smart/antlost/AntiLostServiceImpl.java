/*
 * Concrete anti-lost service that adds nothing to its parent.
 */
package com.tuya.smart.antlost;

import com.tuya.smart.antilost.api.AntiLostService;

public class AntiLostServiceImpl extends AntiLostService {
}
