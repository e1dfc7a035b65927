package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

/** The style a home card takes on the home page; a card's data source answers it on a style change. */
public class HomeDiyCardStyle implements Serializable {
}
