/*
 * Describes a map edit request: an integer type and a list of SplitData entries, each holding a
 * pixel string, a generic point list and an extend string. The constants name the codes 1 reset, 2
 * merge and 3 split, but nothing here checks that type holds one of them.
 */
package com.calverex.reactnativesweeper.bean;

import java.util.List;

public class MapSplitData {

    public final static int RESET_OPERATE = 1;
    public final static int MERGE_OPERATE = 2;
    public final static int SPLIT_OPERATE = 3;

    /**
     * Package-private, so code in the same package can read and write these two fields directly,
     * without the getters.
     */
    int type;
    /**
     * Uses the raw SplitData type, so the element type of each points list is not fixed and
     * callers must cast.
     */
    List<SplitData> data;

    public static class SplitData<T>{


        String pixel;
        List<T> points;
        String extend;

        public String getExtend() {
            return extend;
        }

        public String getPixel() {
            return pixel;
        }


        public List<T> getPoints() {
            return points;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }


        public void setPoints(List<T> points) {
            this.points = points;
        }

        @Override
        public String toString() {
            // Example: pixel "p", points [a] and extend "e" print as SplitData{pixel='p',
            // points=[a]extend='e'}.
            return "SplitData{" +
                    "pixel='" + pixel + '\'' +
                    ", points=" + points +
                    "extend='" + extend + '\'' +
                    '}';
        }
    }

    public List<SplitData> getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(List<SplitData> data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The data part comes from the list's own toString, which calls toString on each SplitData
        // in turn.
        return "MapSplitData{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
