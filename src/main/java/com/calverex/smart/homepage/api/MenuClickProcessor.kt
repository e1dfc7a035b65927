package com.calverex.smart.homepage.api

/**
 * Handles the clicks of the home toolbar's custom menu; [AbsHomeCustomToolbarService] takes one.
 */
interface MenuClickProcessor
