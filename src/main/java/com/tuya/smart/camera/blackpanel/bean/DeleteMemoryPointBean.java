/*
 * Plain data holder for deleting memory points: an integer type plus a payload carrying a count
 * and a list of entries, each a device id and point id.
 */
package com.tuya.smart.camera.blackpanel.bean;

import java.util.List;

public class DeleteMemoryPointBean {

    private int type;
    private DeletePointData data;

    public DeletePointData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(DeletePointData data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class DeletePointData {

        /**
         * num is set separately from sets, and nothing here keeps it equal to the list's size.
         */
        private int num;
        private List<MemoryPointData> sets;

        public int getNum() {
            return num;
        }

        public List<MemoryPointData> getSets() {
            return sets;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSets(List<MemoryPointData> sets) {
            this.sets = sets;
        }
    }
}
