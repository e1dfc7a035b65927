/*
 * Holds a panel's pid, devId and uiId in final fields copied from a Builder. Callers chain the
 * Builder setters and then call build.
 */
package com.tuya.smart.android.network.bean;

public class PanelParams {
    public final String pid;
    public final String devId;
    public final String uiId;

    public PanelParams(Builder builder) {
        this.pid = builder.pid;
        this.devId = builder.devId;
        this.uiId = builder.uiId;
    }


    public final static class Builder{
        public String pid;
        public String devId;
        public String uiId;

        public Builder pid(String val){
            pid = val;
            return this;
        }

        public Builder devId(String val){
            devId = val;
            return this;
        }

        public Builder uiId(String val){
            uiId = val;
            return this;
        }

        /**
         * Fields never set stay null, and changing the builder after build leaves the built object
         * unchanged.
         */
        public PanelParams build(){
            return new PanelParams(this);
        }
    }
}
