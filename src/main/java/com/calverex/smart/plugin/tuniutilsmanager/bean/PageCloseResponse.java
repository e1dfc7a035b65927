package com.calverex.smart.plugin.tuniutilsmanager.bean;

/** The front page's close event; it carries nothing. */
public class PageCloseResponse {
}
