package com.calverex.smart.family.bean;

/** One of a home's resources (m.life.app.home.data.list) that a custom role may be given. */
public class HomeResourceBean {
}
