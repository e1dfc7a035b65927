/*
 * Empty marker interface that declares no members for implementers.
 */
package com.tuya.smart.theme.config

interface IThemeConfig {

}
