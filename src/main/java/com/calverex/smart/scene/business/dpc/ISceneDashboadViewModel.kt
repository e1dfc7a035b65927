package com.calverex.smart.scene.business.dpc

/**
 * The console's view model as handed out by the scene services; its users cast it to the
 * concrete view model.
 */
interface ISceneDashboadViewModel
