package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/**
 * The styles a home card can switch between on the home page: the style it enlarges to and the
 * style it reduces to. A card's data source answers it on a style change.
 */
public interface HomeDiyCardStyle extends Serializable {
    int canEnlargeStyle();

    int canReduceStyle();
}
