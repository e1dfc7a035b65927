/*
 * Declares an empty interface with no constants or methods for the upload plugin.
 */
package com.tuya.smart.rnplugin.tyrctimageencryptuploadmanager

interface EventConst
