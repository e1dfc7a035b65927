package com.tuya.reactnativesweeper.view.sweepercommon.materials.bean;

import java.util.List;

/** The objects on a sweeper map (a sweeper's "materialObject": furniture, carpets, pets...). */
public class MaterialsData {
    private List<MaterialBean> data;

    public List<MaterialBean> getData() {
        return data;
    }

    public void setData(List<MaterialBean> data) {
        this.data = data;
    }

    /** One object: its type, its place on the map (from the map's origin) and its type's icon. */
    public static class MaterialBean {
        private String type;
        private float x;
        private float y;
        private String icon;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
