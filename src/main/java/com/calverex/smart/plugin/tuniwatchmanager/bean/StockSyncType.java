/*
 * Integer codes for stock sync types; each is a distinct power of two, occupying one bit.
 */
package com.calverex.smart.plugin.tuniwatchmanager.bean;

public class StockSyncType{
    public static final int CheckAndCover = 1;
    public static final int Add =2;
    public static final int Delete =4;
    public static final int Sort = 8;
    public static final int Refresh = 16;
}
