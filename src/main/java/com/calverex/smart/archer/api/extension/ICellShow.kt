package com.calverex.smart.archer.api.extension

/**
 * A module's rule for whether an archer list shows a cell; the cell config services hand a list of
 * them to the list beside their custom cells.
 */
interface ICellShow
