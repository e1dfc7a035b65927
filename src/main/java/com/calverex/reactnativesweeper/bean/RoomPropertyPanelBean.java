package com.calverex.reactnativesweeper.bean;

import java.io.Serializable;

/**
 * A room's properties as the sweeper panel hands them in (room colour and property infos hold a
 * list of them); the room property view draws each by its type.
 */
public class RoomPropertyPanelBean implements Serializable {

    /** One property of a room: its type ("text", "uri" or "number") and its value (the text or the icon's address). */
    public static class RoomPropertyBean implements Serializable {
        private String propertyType;
        private String value;

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
