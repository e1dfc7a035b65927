package com.calverex.smart.uispecs.component.seekbar.enums;

/**
 * What a light's slider sets: brightness (in the panel's range or in thousandths), colour
 * temperature, hue or saturation; the slider draws its track for the style.
 */
public enum LightSeekBarStyle {
    BRIGHT,
    BRIGHT_THOUSAND,
    TEMP,
    COLOUR,
    SATURATION
}
