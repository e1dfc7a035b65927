/*
 * Declares an empty interface with no constants or methods for the download plugin.
 */
package com.tuya.smart.rnplugin.tyrctencryptimagedownloadmanager

interface EventConst
