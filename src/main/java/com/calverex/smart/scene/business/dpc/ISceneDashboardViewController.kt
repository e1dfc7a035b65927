package com.calverex.smart.scene.business.dpc

/**
 * The console panel's controller, created by ISceneDashboardViewManager.createViewController.
 */
interface ISceneDashboardViewController
