/*
 * Plain holder for a title, a message, an actions string array and cancel text.
 */
package com.tuya.smart.jsbridge.data;

public class ItemsArgs {
    public String title;
    public String message;
    public String[] actions;
    public String cancel;

}
