package com.calverex.smart.ai.pets.detection.api;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Pair;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/**
 * 寵物關鍵點檢測服務接口類
 * 提供寵物關鍵點檢測和跟踪功能
 */
public abstract class AiPetsDetectionService extends MicroService {
    
    /**
     * 執行寵物關鍵點檢測
     * 
     * @param context 上下文對象
     * @param imageUrl 圖片URL
     * @param devId 設備ID
     * @param sessionId 會話ID
     * @param callback 檢測結果回調，返回Pair<Rect, List<Point>>，其中Rect為檢測到的寵物ROI區域，List<Point>為寵物關鍵點列表
     */
    public abstract void detectPetKeyPoints(Context context, String imageUrl, String devId, String sessionId,
                                            IThingDataCallback<Pair<Rect, List<Point>>> callback);
    
    /**
     * 執行寵物關鍵點跟踪
     * 
     * @param context 上下文對象
     * @param imageUrl 圖片URL
     * @param devId 設備ID
     * @param sessionId 會話ID
     * @param callback 檢測結果回調，返回Pair<Rect, List<Point>>，其中Rect為檢測到的寵物ROI區域，List<Point>為寵物關鍵點列表
     */
    public abstract void trackPetKeyPoints(Context context, String imageUrl, String devId, String sessionId,
                                           IThingDataCallback<Pair<Rect, List<Point>>> callback);

    /** {@link #detectPetKeyPoints} (the dog face: its face and key-point model paths) under the name the plug-in calls. */
    public void n2(Context context, String imagePath, String faceModelPath, String keyPointModelPath,
                   IThingDataCallback<Pair<Rect, List<Point>>> callback) {
        detectPetKeyPoints(context, imagePath, faceModelPath, keyPointModelPath, callback);
    }

    /** {@link #trackPetKeyPoints} (the cat face: its face and key-point model paths) under the name the plug-in calls. */
    public void o2(Context context, String imagePath, String faceModelPath, String keyPointModelPath,
                   IThingDataCallback<Pair<Rect, List<Point>>> callback) {
        trackPetKeyPoints(context, imagePath, faceModelPath, keyPointModelPath, callback);
    }
}
