/*
 * Lists three text modes: plain text, percent, or value.
 */
package com.tuya.smart.uispecs.component.circleprogress;

public enum TextMode {
    TEXT, PERCENT, VALUE
}
