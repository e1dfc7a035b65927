package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** The theme's corner radii (under "corner"), kept as the config gives them. */
public class CornerBean extends HashMap<String, Object> {
}
