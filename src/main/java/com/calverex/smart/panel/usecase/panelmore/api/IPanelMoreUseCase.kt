package com.calverex.smart.panel.usecase.panelmore.api

/**
 * The panel-more page's use case, as its manager implements it (it declares no member of its own).
 */
interface IPanelMoreUseCase
