/*
 * The outer class has no fields of its own. It serves as the Serializable holder of the nested
 * RecommendSceneData bean, whose six String fields each have a plain getter and setter.
 */
package com.calverex.smart.scene.model.recommend;

import java.io.Serializable;

/**
 * Scenes recommended for a device. RecommendSceneData is the recommendation that a scene is
 * created from: its id, name, library and where it came from, and where a tap leads.
 */
public class DeviceRecommendScene implements Serializable {

    /**
     * Being static and nested, it can be created without an outer DeviceRecommendScene instance.
     * It is Serializable on its own, which Java serialization needs for each object it writes.
     */
    public static class RecommendSceneData implements Serializable {
        private String recommendId;
        private String name;
        private String libraryId;
        private String recommendSource;
        /**
         * jumpType and jumpUrl are stored as given, with nothing in this bean that ties one to the
         * other.
         */
        private String jumpType;
        private String jumpUrl;

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLibraryId() {
            return libraryId;
        }

        public void setLibraryId(String libraryId) {
            this.libraryId = libraryId;
        }

        public String getRecommendSource() {
            return recommendSource;
        }

        public void setRecommendSource(String recommendSource) {
            this.recommendSource = recommendSource;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
