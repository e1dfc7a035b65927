/*
 * Serializable wrapper that nests one scheme string inside a nested data object.
 */
package com.tuya.smart.jsbridge.business.bean;

import java.io.Serializable;

public class Scheme implements Serializable{

    public Data data;

    public static class Data implements Serializable{
        public String scheme;
    }
}
