package com.calverex.smart.home.adv.card

import com.calverex.smart.home.adv.api.service.ViewController

/**
 * The view controller that the home card service hands to the card list: it stands for the
 * card's own controller and passes every call on to it.
 */
class ViewControllerHandler(private val viewController: ViewController) : ViewController by viewController
