package com.calverex.smart.foregroundvideo.api.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Only type, path and identifier are declared non-null. The other fields may be null unless the
 * short constructor is used.
 */
public class ThingForegroundMediaSource {
    /**
     * 输入源类型
     */
    public @NonNull String type;
    /**
     * 输入源路径
     */
    public @NonNull String path;
    /**
     * 标识符
     */
    public @NonNull String identifier;
    /**
     * 是否循环
     */
    public @Nullable Boolean loop;
    /**
     * X轴位置
     */
    public @Nullable Integer x;
    /**
     * Y轴位置
     */
    public @Nullable Integer y;
    /**
     * Z轴层级
     */
    public @Nullable Integer z_index;
    /**
     * 过滤器链
     */
    public @Nullable String filter_chain;

    /**
     * 构造函数
     * @param type 类型
     * @param path 路径
     * @param identifier 标识符
     * @param loop 是否循环
     * @param x X轴位置
     * @param y Y轴位置
     * @param z_index Z轴层级
     * @param filter_chain 滤镜链
     */
    public ThingForegroundMediaSource(@NonNull String type, @NonNull String path, @NonNull String identifier, @Nullable Boolean loop, @Nullable Integer x, @Nullable Integer y, @Nullable Integer z_index, @Nullable String filter_chain) {
        this.type = type;
        this.path = path;
        this.identifier = identifier;
        this.loop = loop;
        this.x = x;
        this.y = y;
        this.z_index = z_index;
        this.filter_chain = filter_chain;
    }

    /**
     * 构造函数（位置和层级均设为0）
     * @param type 类型
     * @param path 路径
     * @param identifier 标识符
     * @param loop 是否循环
     * @param filter_chain 滤镜链
     */
    public ThingForegroundMediaSource(@NonNull String type, @NonNull String path, @NonNull String identifier, @Nullable Boolean loop, @Nullable String filter_chain) {
        // This constructor puts the source at x = 0, y = 0 and layer 0. It does not leave those
        // fields null, so it differs from passing nulls to the full constructor.
        this.type = type;
        this.path = path;
        this.identifier = identifier;
        this.loop = loop;
        this.x = 0;
        this.y = 0;
        this.z_index = 0;
        this.filter_chain = filter_chain;
    }
}
