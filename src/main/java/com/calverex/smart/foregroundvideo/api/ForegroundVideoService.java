package com.calverex.smart.foregroundvideo.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaSource;
import com.calverex.smart.foregroundvideo.api.bean.ThingForegroundMediaTemplateObject;
import com.calverex.smart.foregroundvideo.api.bean.ThingOutputConfig;
import com.calverex.smart.foregroundvideo.api.callback.OperationCallback;

import java.util.List;

/**
 * 前景视频合成服务。
 */
public abstract class ForegroundVideoService extends MicroService {

    /**
     * 初始化服务
     *
     * @param context 上下文
     * @param appKey  应用密钥
     */
    public abstract void initialize(Context context, String appKey);

    /**
     * 销毁服务
     */
    public abstract void destroy();

    /**
     * 获取可用特效列表
     *
     * @param callback 回调函数，返回特效列表
     */
    public abstract void fetchEffectList(@NonNull OperationCallback callback);

    /**
     * 获取指定特效的模板配置
     *
     * @param code     特效代码
     * @param callback 回调函数，返回模板配置
     */
    public abstract void fetchEffectTemplate(@NonNull String code,
                                             @NonNull OperationCallback callback);

    /**
     * 合成视频
     *
     * @param input_media_list 输入媒体文件列表
     * @param output_config    输出配置
     * @param callback         合成结果回调
     */
    public abstract void composeVideo(@NonNull List<ThingForegroundMediaSource> input_media_list,
                                      @NonNull ThingOutputConfig output_config,
                                      @NonNull OperationCallback callback);

    /**
     * 合成模板视频
     *
     * @param template       模板配置
     * @param input_json     输入JSON数据
     * @param output_config  输出配置
     * @param callback       合成结果回调
     */
    public abstract void composeTemplateVideo(@NonNull ThingForegroundMediaTemplateObject template,
                                              @NonNull String input_json,
                                              @NonNull ThingOutputConfig output_config,
                                              @NonNull OperationCallback callback);

    /**
     * 导出模板视频
     *
     * @param template       模板配置
     * @param path           导出路径
     * @param output_config  输出配置
     * @param callback       导出结果回调
     */
    public abstract void exportTemplateVideo(@NonNull ThingForegroundMediaTemplateObject template,
                                             @NonNull String path,
                                             @NonNull ThingOutputConfig output_config,
                                             @NonNull OperationCallback callback);
}
