package com.calverex.smart.theme.config.bean;

import java.util.HashMap;

/** The theme's colour alphas (under "color_alpha"), kept as the config gives them. */
public class ColorAlphaBean extends HashMap<String, Object> {
}
