/*
 * Empty marker interface declaring nothing for implementers to provide.
 */
package com.tuya.smart.theme.core.extension

interface IThemeToolBox
