/*
 * Plain data holder for adding a memory point: an integer type plus a nested payload whose only
 * field is a name.
 */
package com.tuya.smart.camera.blackpanel.bean;

public class MemoryPointAddRequest {

    private int type;
    private MemoryPointAdd data;

    public MemoryPointAdd getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(MemoryPointAdd data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class MemoryPointAdd {

        /**
         * Public, so it can be written directly as well as through the setter.
         */
        public String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
