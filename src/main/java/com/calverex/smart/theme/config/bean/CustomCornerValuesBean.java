package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** The theme's custom corner values (under "custom_corner_values"), kept as the config gives them. */
public class CustomCornerValuesBean extends HashMap<String, Object> {
}
