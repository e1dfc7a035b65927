/*
 * Marker interface without members; it imposes no contract beyond type.
 */
package com.tuya.smart.theme.core.font

interface IFontConfigGetter
