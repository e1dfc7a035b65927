/*
 * Pairs a room name with a boolean sel flag; defaults are null and false.
 */
package com.calverex.smart.family.bean;

public class RoomCheckBean {
    public boolean sel;
    public String name;
}
