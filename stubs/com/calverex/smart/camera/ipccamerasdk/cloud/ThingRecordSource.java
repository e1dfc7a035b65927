// Part of the stand-in for the camera SDK's cloud camera (a device SDK piece that can't be had here):
// a cloud recording's source, as the IPC view reads a timeline answer.
package com.calverex.smart.camera.ipccamerasdk.cloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud recording of one timeline prefix: where its slices lie (basePath), the slice times
 * (segments) and its secret (sc).
 */
public class ThingRecordSource {
    private Source source;

    public Source getSource() {
        return source;
    }

    /**
     * Each record of a timeline answer (a map: "prefix" and "source", a map of basePath, segments
     * and sc) by its prefix, as text.
     */
    public HashMap<String, ThingRecordSource> parseFromList(List<?> records) {
        HashMap<String, ThingRecordSource> byPrefix = new HashMap<>();
        if (records == null) {
            return byPrefix;
        }
        for (Object record : records) {
            if (!(record instanceof Map) || ((Map<?, ?>) record).get("prefix") == null) {
                continue;
            }
            Map<?, ?> map = (Map<?, ?>) record;
            ThingRecordSource recordSource = new ThingRecordSource();
            if (map.get("source") instanceof Map) {
                recordSource.source = Source.from((Map<?, ?>) map.get("source"));
            }
            byPrefix.put(String.valueOf(map.get("prefix")), recordSource);
        }
        return byPrefix;
    }

    /** Where a recording's slices lie and their times. */
    public static class Source {
        private String basePath = "";
        private List<Integer> segments = new ArrayList<>();
        private String sc = "";

        static Source from(Map<?, ?> map) {
            Source source = new Source();
            if (map.get("basePath") != null) {
                source.basePath = String.valueOf(map.get("basePath"));
            }
            if (map.get("sc") != null) {
                source.sc = String.valueOf(map.get("sc"));
            }
            if (map.get("segments") instanceof List) {
                for (Object segment : (List<?>) map.get("segments")) {
                    if (segment instanceof Number) {
                        source.segments.add(((Number) segment).intValue());
                    }
                }
            }
            return source;
        }

        public String getBasePath() {
            return basePath;
        }

        public List<Integer> getSegments() {
            return segments;
        }

        public String getSc() {
            return sc;
        }
    }
}
