/*
 * Declares an empty interface; the recommend tab view implements it.
 */
package com.tuya.smart.uicomponents.scenerecommendtab.api

interface ITYSceneRecommendTab
