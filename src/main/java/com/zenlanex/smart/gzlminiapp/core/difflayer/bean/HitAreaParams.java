/*
 * Fastjson-bound description of a hit area: its type, id and method name, a view position, a list
 * of hot-region rectangles, a drawing style and optional map data with markers. The nested
 * DataDTO, holding a MarkersDTO list, and StyleDTO are filled through the same JSONField names.
 * StyleDTO alone gives its fields defaults and value equality, while the other classes compare by
 * identity. getHotRegion never returns null.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Keep
public class HitAreaParams {

    /**
     * Map payload with centre coordinates, scale, markers and polyline; the fields have no initial
     * values, so any the JSON omits stay null.
     */
    @Keep
    public static class DataDTO {

        @JSONField(name = "latitude")
        private Double latitude;
        @JSONField(name = "longitude")
        private Double longitude;
        @JSONField(name = "scale")
        private Integer scale;
        @JSONField(name = "markers")
        private List<MarkersDTO> markers;
        /**
         * The element type is left open, so entries are not bound to a bean class here and need
         * type checks before use.
         */
        @JSONField(name = "polyline")
        private List<?> polyline;

        public Double getLatitude() {
            return latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public List<MarkersDTO> getMarkers() {
            return markers;
        }

        public List<?> getPolyline() {
            return polyline;
        }

        public Integer getScale() {
            return scale;
        }


        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public void setMarkers(List<MarkersDTO> markers) {
            this.markers = markers;
        }

        public void setPolyline(List<?> polyline) {
            this.polyline = polyline;
        }

        public void setScale(Integer scale) {
            this.scale = scale;
        }

        /**
         * One map marker; the boxed id and coordinates are null when absent.
         */
        @Keep
        public static class MarkersDTO {

            @JSONField(name = "id")
            private Integer id;
            @JSONField(name = "latitude")
            private Double latitude;
            @JSONField(name = "longitude")
            private Double longitude;
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "iconPath")
            private String iconPath;

            public String getIconPath() {
                return iconPath;
            }

            public Integer getId() {
                return id;
            }

            public Double getLatitude() {
                return latitude;
            }

            public Double getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }


            public void setIconPath(String iconPath) {
                this.iconPath = iconPath;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }

            public void setName(String name) {
                this.name = name;
            }


            @Override
            public String toString() {
                // Lists all five fields, quoting name and iconPath, so a null name prints as
                // 'null'.
                return "MarkersDTO{" + "id=" + id + ", latitude=" + latitude + ", longitude=" + longitude + ", name='" + name + '\'' + ", iconPath='" + iconPath + '\'' + '}';
            }
        }
    }

    /**
     * Unlike the other classes, every field starts with a default, so a style that is only partly
     * filled from JSON still has a value for each field.
     */
    @Keep
    public static class StyleDTO {

        @JSONField(name = "left")
        private Integer left = 0;
        @JSONField(name = "right")
        private Integer right = 0;
        @JSONField(name = "top")
        private Integer top = 0;
        @JSONField(name = "bottom")
        private Integer bottom = 0;
        @JSONField(name = "borderWidth")
        private Integer borderWidth = 0;
        @JSONField(name = "borderStyle")
        private Integer borderStyle = 0;
        /**
         * Both colour strings start with the same default when the JSON leaves them out.
         */
        @JSONField(name = "borderColor")
        private String borderColor = "#00000000";
        @JSONField(name = "borderRadius")
        private Integer borderRadius = 0;
        @JSONField(name = "borderRadiusTopLeft")
        private Integer borderRadiusTopLeft = -1;
        @JSONField(name = "borderRadiusTopRight")
        private Integer borderRadiusTopRight = -1;
        @JSONField(name = "borderRadiusBottomLeft")
        private Integer borderRadiusBottomLeft = -1;
        @JSONField(name = "borderRadiusBottomRight")
        private Integer borderRadiusBottomRight = -1;
        @JSONField(name = "backgroundColor")
        private String backgroundColor = "#00000000";

        @Override
        public boolean equals(Object o) {
            // Compares all thirteen fields with Objects.equals, so two nulls count as equal; the
            // getClass check keeps a subclass instance from ever equalling this class.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            StyleDTO styleDTO = (StyleDTO) o;
            return Objects.equals(left, styleDTO.left) && Objects.equals(right, styleDTO.right) && Objects.equals(top, styleDTO.top) && Objects.equals(bottom, styleDTO.bottom) && Objects.equals(borderWidth, styleDTO.borderWidth) && Objects.equals(borderStyle,
                styleDTO.borderStyle) && Objects.equals(borderColor, styleDTO.borderColor) && Objects.equals(borderRadius, styleDTO.borderRadius) && Objects.equals(borderRadiusTopLeft,
                styleDTO.borderRadiusTopLeft) && Objects.equals(borderRadiusTopRight, styleDTO.borderRadiusTopRight) && Objects.equals(borderRadiusBottomLeft,
                styleDTO.borderRadiusBottomLeft) && Objects.equals(borderRadiusBottomRight, styleDTO.borderRadiusBottomRight) && Objects.equals(backgroundColor,
                styleDTO.backgroundColor);
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public Integer getBorderRadius() {
            return borderRadius;
        }

        public Integer getBorderRadiusBottomLeft() {
            return borderRadiusBottomLeft;
        }

        public Integer getBorderRadiusBottomRight() {
            return borderRadiusBottomRight;
        }

        public Integer getBorderRadiusTopLeft() {
            return borderRadiusTopLeft;
        }

        public Integer getBorderRadiusTopRight() {
            return borderRadiusTopRight;
        }

        public Integer getBorderStyle() {
            return borderStyle;
        }

        public Integer getBorderWidth() {
            return borderWidth;
        }

        public Integer getBottom() {
            return bottom;
        }

        public Integer getLeft() {
            return left;
        }

        public Integer getRight() {
            return right;
        }

        public Integer getTop() {
            return top;
        }

        @Override
        public int hashCode() {
            // Hashes the same thirteen fields equals compares, which keeps the two consistent; a
            // new field must go into both.
            return Objects.hash(left, right, top, bottom, borderWidth, borderStyle, borderColor, borderRadius, borderRadiusTopLeft, borderRadiusTopRight, borderRadiusBottomLeft,
                borderRadiusBottomRight, backgroundColor);
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public void setBorderRadius(Integer borderRadius) {
            this.borderRadius = borderRadius;
        }

        public void setBorderRadiusBottomLeft(Integer borderRadiusBottomLeft) {
            this.borderRadiusBottomLeft = borderRadiusBottomLeft;
        }

        public void setBorderRadiusBottomRight(Integer borderRadiusBottomRight) {
            this.borderRadiusBottomRight = borderRadiusBottomRight;
        }

        public void setBorderRadiusTopLeft(Integer borderRadiusTopLeft) {
            this.borderRadiusTopLeft = borderRadiusTopLeft;
        }

        public void setBorderRadiusTopRight(Integer borderRadiusTopRight) {
            this.borderRadiusTopRight = borderRadiusTopRight;
        }

        public void setBorderStyle(Integer borderStyle) {
            this.borderStyle = borderStyle;
        }

        public void setBorderWidth(Integer borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setBottom(Integer bottom) {
            this.bottom = bottom;
        }

        public void setLeft(Integer left) {
            this.left = left;
        }

        public void setRight(Integer right) {
            this.right = right;
        }

        public void setTop(Integer top) {
            this.top = top;
        }

        @Override
        public String toString() {
            // Leaves out the four corner radii, so styles that differ only at the corners print
            // alike even though equals tells them apart.
            return "StyleDTO{" + "left=" + left + ", right=" + right + ", top=" + top + ", bottom=" + bottom + ", borderWidth=" + borderWidth + ", borderStyle=" + borderStyle + ", borderColor='" + borderColor + '\'' + ", borderRadius=" + borderRadius + ", " + "backgroundColor='" + backgroundColor + '\'' + '}';
        }
    }

    @JSONField(name = "type")
    private Integer type;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "methodName")
    private String methodName;
    @JSONField(name = "viewPos")
    private ElementArea viewPos;
    @JSONField(name = "hotRegion")
    private List<ElementArea> hotRegion;
    @JSONField(name = "style")
    private StyleDTO style;
    @JSONField(name = "data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public List<ElementArea> getHotRegion() {
        // A null list gives a fresh empty list on each call, so adding to it stores nothing, while
        // a stored list comes back as the same instance, so changes reach this object.
        if (hotRegion == null ){
            return new ArrayList<>();
        }
        return hotRegion;
    }

    public String getId() {
        return id;
    }

    public String getMethodName() {
        return methodName;
    }

    public StyleDTO getStyle() {
        return style;
    }

    public Integer getType() {
        return type;
    }

    public ElementArea getViewPos() {
        return viewPos;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setHotRegion(List<ElementArea> hotRegion) {
        this.hotRegion = hotRegion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStyle(StyleDTO style) {
        this.style = style;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setViewPos(ElementArea viewPos) {
        this.viewPos = viewPos;
    }

    @Override
    public String toString() {
        // DataDTO has no toString of its own, so data prints in Object's default class-and-hash
        // form, while style and each marker use their own toString.
        return "HitAreaParams{" + "type=" + type + ", id='" + id + '\'' + ", methodName='" + methodName + '\'' + ", viewPos=" + viewPos + ", hotRegion=" + hotRegion + ", style=" + style + "" + ", data=" + data + '}';
    }
}
