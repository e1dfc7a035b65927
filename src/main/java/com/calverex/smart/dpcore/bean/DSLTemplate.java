/*
 * A plain data bean for one page's rendering template. It holds single Config slots for
 * background, header, load-more, pull animation, skeleton, container and the empty, error and
 * loading pages, plus two ordered Config lists, content and plugin. Each Config names one
 * component and carries its skin ID, an int hidden flag and two JSONObject payloads. The class
 * only stores and returns these references, and Config.clone gives callers a copy they can change
 * without touching the original's JSON objects.
 */
package com.calverex.smart.dpcore.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * <p>
 *     DSLTemplate的JavaBean，包含DSL渲染所需信息
 * </p>
 */
public class DSLTemplate {

    private Config background;
    private Config header;
    private Config loadMore;
    private Config pullAnimation;
    private Config skeleton;

    /**
     * Kept in list order; both content and plugin can be null, or an empty list, depending on what
     * the setter was given.
     */
    private List<Config> content;
    private Config container;
    private Config emptyPage;
    private Config errorPage;
    private Config loadingPage;
    private List<Config> plugin;
    @Nullable
    public Config getBackground() {
        return background;
    }

    @Nullable
    public Config getContainer() {
        return container;
    }

    @Nullable
    public List<Config> getContent() {
        return content;
    }

    @Nullable
    public Config getEmptyPage() {
        return emptyPage;
    }

    @Nullable
    public Config getErrorPage() {
        return errorPage;
    }

    @Nullable
    public Config getHeader() {
        return header;
    }

    public Config getLoadMore() {
        return loadMore;
    }

    @Nullable
    public Config getLoadingPage() {
        return loadingPage;
    }

    public List<Config> getPlugin() {
        return plugin;
    }

    public Config getPullAnimation() {
        return pullAnimation;
    }

    public Config getSkeleton() {
        return skeleton;
    }

    public void setBackground(Config background) {
        this.background = background;
    }

    public void setContainer(Config container) {
        this.container = container;
    }

    public void setContent(List<Config> content) {
        this.content = content;
    }

    public void setEmptyPage(Config emptyPage) {
        this.emptyPage = emptyPage;
    }

    public void setErrorPage(Config errorPage) {
        this.errorPage = errorPage;
    }

    public void setHeader(Config header) {
        this.header = header;
    }

    public void setLoadMore(Config loadMore) {
        this.loadMore = loadMore;
    }

    public void setLoadingPage(Config loadingPage) {
        this.loadingPage = loadingPage;
    }

    public void setPlugin(List<Config> plugin) {
        this.plugin = plugin;
    }

    public void setPullAnimation(Config pullAnimation) {
        this.pullAnimation = pullAnimation;
    }

    public void setSkeleton(Config skeleton) {
        this.skeleton = skeleton;
    }

    @Override
    public String toString() {
        // Only header, background, content, the three page slots and container are printed;
        // loadMore, pullAnimation, skeleton and plugin never appear in this text.
        return "DSLTemplate{\n" +
                ", header=" + header +
                "\n, background=" + background +
                "\n, content=" + content +
                "\n, emptyPage=" + emptyPage +
                "\n, errorPage=" + errorPage +
                "\n, loadingPage=" + loadingPage +
                "\n, container=" + container +
                '}';
    }

    /**
     * One component entry in the template, identified by componentKey and name, with its settings
     * in config.
     */
    public static class Config implements Cloneable {
        private String componentKey;
        private String name;
        /**
         * 皮肤 ID
         */
        private String skinID;
        /**
         * 是否隐藏
         */
        private int hidden;
        /**
         * 组件配置
         */
        private JSONObject config;

        /**
         * A second settings object; clone copies it together with config, but toString leaves it
         * out.
         */
        private JSONObject cloudConfig;

        public JSONObject getCloudConfig() {
            return cloudConfig;
        }

        @Nullable
        public String getComponentKey() {
            return componentKey;
        }

        @Nullable
        public JSONObject getConfig() {
            return config;
        }

        public int getHidden() {
            return hidden;
        }

        @Nullable
        public String getName() {
            return name;
        }

        public String getSkinID() {
            return skinID;
        }

        public void setCloudConfig(JSONObject cloudConfig) {
            this.cloudConfig = cloudConfig;
        }

        public void setComponentKey(String componentKey) {
            this.componentKey = componentKey;
        }

        public void setConfig(JSONObject config) {
            this.config = config;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSkinID(String skinID) {
            this.skinID = skinID;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "name='" + name + '\'' +
                    ", componentKey='" + componentKey + '\'' +
                    ", config=" + config +
                    '}';
        }

        /**
         * Builds the copy field by field instead of calling super.clone(), so no
         * CloneNotSupportedException can arise. Strings and hidden are copied as they are, while
         * each JSON payload gets its own object from JSONObject.clone, so putting a key into the
         * copy's config does not change this instance's config.
         */
        @Override
        public @NonNull
        Config clone() {
            Config newConfig = new Config();
            newConfig.componentKey = componentKey;
            newConfig.name = name;
            newConfig.skinID = skinID;
            newConfig.hidden = hidden;
            // A null payload stays null in the copy rather than being cloned, which would throw a
            // NullPointerException.
            if (this.config != null) {
                newConfig.config = (JSONObject) config.clone();
            }
            if (this.cloudConfig != null) {
                newConfig.cloudConfig = (JSONObject) cloudConfig.clone();
            }

            return newConfig;
        }
    }


}
