/*
 * Holds one map area: its id, numeric type and area type, outline points, and optional content,
 * box, line and zoom factor beans. Instances come either from the no-arg constructor plus setters
 * or from the Builder, whose build copies every field through the setters. clone gives a copy in
 * which the nested beans are cloned and the points list is new.
 */
package com.tuya.reactnativesweeper.bean;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class MapAreaData implements Cloneable {
    private String id;
    private String extend;
    /**
     * Defaults to -1 only with the no-arg constructor; the Builder's type field starts at 0, so an
     * area built without type() gets 0.
     */
    private int type = -1;
    private int areaType = 0;
    private List<PointF> points;
    private MapAreaContentBean content;
    private MapAreaBoxBean box;
    private MapLineBean line;
    private ZoomFactorBean factor;

    public MapAreaData() {
    }

    public String getId() {
        return id;
    }

    public String getExtend() {
        return extend;
    }

    public MapLineBean getLine() {
        return line;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public MapAreaContentBean getContent() {
        return content;
    }

    public ZoomFactorBean getFactor() {
        return factor;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    /**
     * Fields are assigned by reference, so the built area shares the Builder's points list and
     * beans.
     */
    private MapAreaData(Builder builder) {
        setId(builder.id);
        setBox(builder.box);
        setContent(builder.content);
        setPoints(builder.points);
        setType(builder.type);
        setExtend(builder.extend);
        setLine(builder.line);
        setFactor(builder.factor);
        setAreaType(builder.areaType);
    }

    public int getType() {
        return type;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public void setContent(MapAreaContentBean content) {
        this.content = content;
    }

    public void setFactor(ZoomFactorBean factor) {
        this.factor = factor;
    }

    public void setLine(MapLineBean line) {
        this.line = line;
    }

    public void setBox(MapAreaBoxBean box) {
        this.box = box;
    }

    /**
     * Every setter returns the Builder itself so calls can be chained; fields that are never set
     * stay null or 0.
     */
    public static final class Builder {
        private String id;
        private MapAreaBoxBean box;
        private int type;
        private int areaType;
        private List<PointF> points;
        private MapAreaContentBean content;
        private MapLineBean line;
        private ZoomFactorBean factor;
        private String extend;

        public Builder() {
        }

        public Builder areaId(String val) {
            id = val;
            return this;
        }

        public Builder extend(String val) {
            extend = val;
            return this;
        }

        public Builder box(MapAreaBoxBean val) {
            box = val;
            return this;
        }

        public Builder line(MapLineBean val) {
            line = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder areaType(int val) {
            areaType = val;
            return this;
        }

        public Builder points(List<PointF> val) {
            points = val;
            return this;
        }

        public Builder content(MapAreaContentBean val) {
            content = val;
            return this;
        }

        public Builder factor(ZoomFactorBean val) {
            factor = val;
            return this;
        }

        public MapAreaData build() {
            return new MapAreaData(this);
        }
    }

    @Override
    public String toString() {
        // The points are printed through the list's own toString, which gives null when no points
        // are set.
        return "id:" + id + " type:" + type + "  points:" + points;
    }

    @Override
    public MapAreaData clone() {
        // This blank instance is what the method returns if super.clone throws.
        MapAreaData destination = new MapAreaData();
        try {
            // super.clone copies all fields shallowly; the steps below replace the shared
            // references.
            destination = (MapAreaData) super.clone();
            if (content != null) {
                // Nested beans are copied through their own clone methods only when present, so
                // null stays null.
                destination.content = content.clone();
            }
            if (factor != null) {
                destination.factor = factor.clone();
            }
            if (line != null) {
                destination.line = line.clone();
            }
            if (box != null) {
                destination.box = box.clone();
            }
            // The copy always gets a new list, empty when the source has none; the PointF objects
            // in it are the same instances as in the source.
            destination.points = new ArrayList<>();
            if (points != null) {
                destination.points.addAll(points);
            }
        } catch (CloneNotSupportedException e) {
            // The failure is only printed, and no exception reaches the caller.
            e.printStackTrace();
        }
        return destination;
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing MapAreaData instance.
     */
    public class ZoomFactorBean implements Cloneable {

        public String factorColor;
        public int fontSize;
        public String factor;

        public ZoomFactorBean() {
        }

        public String getFactor() {
            return factor;
        }

        public String getFactorColor() {
            return factorColor;
        }

        public int getFontSize() {
            return fontSize;
        }

        public void setFactor(String factor) {
            this.factor = factor;
        }

        public void setFactorColor(String factorColor) {
            this.factorColor = factorColor;
        }

        public void setFontSize(int fontSize) {
            this.fontSize = fontSize;
        }

        @Override
        public ZoomFactorBean clone() throws CloneNotSupportedException {
            // A shallow copy is enough here because the fields are strings and an int.
            ZoomFactorBean baseShape = (ZoomFactorBean) super.clone();
            return baseShape;
        }
    }
}
