package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * The device categories whose health data the phone processes itself in the user's country, as the
 * cloud answers them (an empty list: none, the data goes to the cloud).
 */
public class LocalCategoryBean {
    public List<String> categories;
}
