/*
 * Describes one map area: its type, area type, id, extend string, label content, box, dividing
 * line, scaling factor and point list. Objects come either from the no-arg constructor plus
 * setters or from the Builder, whose build() passes each Builder field through the setters.
 * clone() calls clone() on the content, factor, line and box beans and gives the copy a fresh
 * point list holding the same PointF objects, so moving a point in one copy moves it in the other.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MapAreaData implements Cloneable {

    /**
     * The no-arg constructor leaves this at -1, but the Builder's own type field starts at 0 and
     * is always copied in, so a built object whose type() was never called has type 0.
     */
    private int type = -1;


    private int areaType = 0;
    private String extend;
    private MapAreaContentBean content;
    private List<PointF> points;
    private MapAreaBoxBean box;
    private String id;
    private MapLineBean line;

    private ZoomFactorBean factor;//缩放系数 针对原生绘制的一些内容


    public int getAreaType() {
        return areaType;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public MapAreaContentBean getContent() {
        return content;
    }

    public String getExtend() {
        return extend;
    }

    public ZoomFactorBean getFactor() {
        return factor;
    }

    public String getId() {
        return id;
    }

    public MapLineBean getLine() {
        return line;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public int getType() {
        return type;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public void setBox(MapAreaBoxBean box) {
        this.box = box;
    }

    public void setContent(MapAreaContentBean content) {
        this.content = content;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFactor(ZoomFactorBean factor) {
        this.factor = factor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLine(MapLineBean line) {
        this.line = line;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // A null points list is printed as "null".
        return "id:"+this.id+" type:"+this.type+"  points:"+this.points;
    }

    public MapAreaData(){
    }

    @Override
    public MapAreaData clone() {
        // This blank instance is returned only if super.clone() throws; once super.clone()
        // succeeds, the variable holds the field-for-field copy that the following steps deepen.
        MapAreaData mapAreaData = new MapAreaData();
        try {
            // Copies every field as is, so the primitives and the id and extend strings carry over
            // unchanged and the bean references stay shared until they are replaced below.
            mapAreaData = (MapAreaData) super.clone();
            if (null != content)
                mapAreaData.content = content.clone();
            if (null != factor)
                mapAreaData.factor = factor.clone();
            if (null != line)
                mapAreaData.line = line.clone();
            if (null != box)
                mapAreaData.box = box.clone();
            // The list is always created, so a source whose points are null yields a clone with an
            // empty list rather than null.
            mapAreaData.points = new ArrayList<>();
            // Only the references are copied into the new list; the PointF objects themselves are
            // shared with the source.
            if (null != points)
                mapAreaData.points.addAll(points);
        } catch (CloneNotSupportedException e) {
            // The exception is printed and not rethrown, and the caller still receives whatever
            // mapAreaData holds at that point.
            e.printStackTrace();
        }
        return mapAreaData;
    }

    /**
     * Private, so Builder.build() is the only way to reach it; the Builder's points list and beans
     * are stored by reference, not copied.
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

    /*
         * 房间缩放因子，如字体大小、线宽等等
         */
    public class ZoomFactorBean implements Cloneable {
        /**
         * An inner, non-static class, so each instance is tied to an enclosing MapAreaData;
         * super.clone() in clone() copies that link, so a cloned factor still refers to the same
         * outer object.
         */
        String factor;
        String factorColor;//颜色如 #FFFFFF
        int fontSize;//字体大小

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
        protected ZoomFactorBean clone() throws CloneNotSupportedException {
            return (ZoomFactorBean) super.clone();
        }

    }


    /**
     * Each setter returns the Builder so calls chain; fields never set stay null or 0. Example:
     * new Builder().areaId("a").points(list).build() gives id "a", type 0, areaType 0 and null
     * content, box, line and factor.
     */
    public static final class Builder {
        private int type;
        private String extend;
        private MapAreaContentBean content;
        private List<PointF> points;
        private MapAreaBoxBean box;
        private String id;
        private MapLineBean line;
        private ZoomFactorBean factor;
        private int areaType;

        public Builder() {
        }

        public Builder areaId(String id) {
            this.id = id;
            return this;
        }

        public Builder areaType(int areaType) {
            this.areaType = areaType;
            return this;
        }

        public Builder box(MapAreaBoxBean box) {
            this.box = box;
            return this;
        }

        /**
         * Can be called more than once; every result shares the same points list and bean objects
         * with the Builder and with the other results.
         */
        public MapAreaData build() {
            return new MapAreaData(this);
        }

        public Builder content(MapAreaContentBean content) {
            this.content = content;
            return this;
        }


        public Builder extend(String extend) {
            this.extend = extend;
            return this;
        }

        public Builder factor(ZoomFactorBean factor) {
            this.factor = factor;
            return this;
        }

        public Builder line(MapLineBean line) {
            this.line = line;
            return this;
        }

        public Builder points(List<PointF> points) {
            this.points = points;
            return this;
        }


        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }
}
