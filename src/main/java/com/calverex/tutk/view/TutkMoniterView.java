/*
 * Shows one camera channel's video in a TextureView and turns touches on it into zoom, pan, click
 * and pan/tilt commands. attachCamera registers the view with a Camera as frame listener and
 * snapshot handler, then hands itself over through setTextureView with a surface sequence number;
 * deattachCamera undoes the registration so a later attach can run. Every touch goes through
 * onTouch, which feeds the scale and gesture detectors and then pans the shared Matrix. Pinch zoom
 * is held between 1x and 4x and edge-fitted. A fling at 1x sends one pan/tilt command and, 1.5
 * seconds later, a stop command.
 */
package com.calverex.tutk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IHardSnapshot;
import com.tutk.IOTC.IMonitor;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MediaCodecListener;
import com.tutk.IOTC.MonitorClickListener;
import com.tutk.IOTC.OnPlaySuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * TutkMoniterView 用于ipc视图的显示。
 *
 * 功能列举：
 * 1.显示视频帧
 * 2.支持单指上下左右移动云台，控制云台转动、停止
 * 3.支持双指放大至最大 4 倍
 * 4.接收 receiveFrameData 回调的数据后，发送 OnPlaySuccessListener.onSuccess 事件给上层
 *
 * 内部涉及到控制 TextureView 的相关属性，注意：
 * 1. return true，会消耗事件
 * 2. return false，会分发事件
 * 3. requestDisallowInterceptTouchEvent，true 禁止父容器拦截事件，false 允许父容器拦截事件
 */
public class TutkMoniterView extends TextureView implements GestureDetector.OnGestureListener,
      View.OnTouchListener, IHardSnapshot, IMonitor, IRegisterIOTCListener {

   private static final String TAG = "Monitor";

   /**
    * Single transform shared by pinch zoom, drag panning and edge fitting; after each change it is
    * pushed to the view through setTransform.
    */
   private Matrix matrix = new Matrix();// 用来控制视图的大小
   /**
    * Scratch array reused by getScale so reading the zoom allocates nothing; only the MSCALE_X
    * slot is read.
    */
   private float[] scaleValues = new float[9];// 用来保存、接受返回的 matrix 值，用来判断当前缩放值
   private static final float maxScale = 4.0f; // 常量，最大缩放值 4 倍
   private static final float minScale = 1.0f; // 常量，最小缩放值 1 倍
   private boolean canScrollVertically = true; //是否可垂直滑动
   private boolean canScrollHorizontally = true; //是否可水平滑动
   /**
    * Passed to Camera.setTextureView. It is raised on each attach and each new surface and reset
    * to 1 on detach, so the next attach sends 2.
    */
   private int surfaceSequence;
   private Camera camera;
   /**
    * -1 means no camera is attached. attachCamera only acts while it is -1, and pan/tilt commands
    * are sent only while it is 0 or more.
    */
   private int channelIndex = -1;
   private MonitorClickListener monitorClickListener = null;
   private OnPlaySuccessListener playSuccessListener = null;
   /**
    * Set on the first finger down. A second finger, a cancel, or a drag over 20 pixels clears it;
    * if it is still set on release, the touch counts as a click.
    */
   private boolean clickPending = false;
   public boolean mEnableDither = false;
   private boolean ptzEnabled = true;
   private boolean gestureEnabled = true; //是否触发手势事件
   private PointF lastTouchPoint = new PointF(); //最后一次点击的坐标
   /**
    * Cleared on every ACTION_DOWN and by the fling it suppresses, so it only covers the fling that
    * ends the pinch gesture itself.
    */
   private boolean ignoreNextFling = false;  //双指缩放后，忽略下一次滑动事件
   public TutkMoniterView(Context context){
      this(context, null);
   }

   /**
    * Both detectors are built here but are fed only from onTouch, registered as this view's own
    * touch listener, so replacing that listener would stop zoom, pan and pan/tilt control.
    */
   public TutkMoniterView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setSurfaceTextureListener(surfaceTextureListener);
      scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);

       /* 单指操作云台四方向移动 */
      this.setOnTouchListener(this);

      gestureDetector = new GestureDetector(context, this);
   }

   // TextureView Surface 状态变化监听
   SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {

      /*
       * onSurfaceTextureDestroyed是SurfaceTexture销毁的回调。返回false则不进行销毁操作，返回true则最终会调用surfaceTexture.release()进行销毁。
       * 这里返回false
       */
      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

         return false;
      }

      /*
       * 可用SurfaceTexture的变化比如尺寸的监听回调。这里不需要处理
       */
      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

      }

      /*
       * 可用SurfaceTexture的回调。
       * 递增序号，并将当前视图重新设置给 Camera
       */
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
         // The sequence is raised every time a surface becomes available, so Camera can tell a
         // fresh surface from an old one. A detached camera (channelIndex -1) is not rebound.
         surfaceSequence++;
         if (camera != null && channelIndex != -1) {
            try {
               camera.setTextureView(TutkMoniterView.this, surfaceSequence, channelIndex);
            }
            catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      /*
       * 可用SurfaceTexture的更新变化回调
       * 这里不做处理
       */
      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {

      }
   };
   /**
    * 缩放手势检测器，该类中有一个内部类SimpleOnScaleGestureListener
    * 详情见 onScaleGestureListener
    */
   private ScaleGestureDetector scaleDetector;
    /**
     * 手势检测
     */
   private GestureDetector gestureDetector;
   /**
    * 上一次事件中点击的手指数
    */
   private int lastPointerCount;
   /**
    * 上一次事件中点击的焦点x坐标
    */
   private float lastFocusX = 0;
   /**
    * 上一次事件中点击的焦点y坐标
    */
   private float lastFocusY = 0;

   /*
    * 图片缩放级别获取
    */
   public final float getScale() {
      // Reads only the X scale. onScale always scales X and Y by the same factor, and translations
      // leave the scale entries alone, so this value stands for the zoom level.
      matrix.getValues(scaleValues);
      return scaleValues[Matrix.MSCALE_X];
   }

   // 双指开始局部缩放动画效果
   ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

      @Override
      public boolean onScale(ScaleGestureDetector detector) {

         // Any pinch sets this flag, so if the pinch ends back at 1x, the fling that closes it
         // does not move the camera.
         ignoreNextFling = true;
         // 当前的缩放级别
          float scale = getScale();
          //  detector.getScaleFactor() -> 上一次缩放获得的比例
          float scaleFactor = detector.getScaleFactor();

         // 范围控制在 minScale ~ maxScale 倍之间
         if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {

            // Example: at scale 1.2, a factor of 0.5 would give 0.6, so the factor becomes 1/1.2 ≈
            // 0.833 and the zoom lands exactly at 1.
            if (scaleFactor * scale < minScale) {
               scaleFactor = minScale / scale;
            }

            // Example: at scale 3.5, a factor of 1.5 would give 5.25, so the factor becomes 4/3.5
            // ≈ 1.143 and the zoom lands exactly at 4.
            if (scaleFactor * scale > maxScale) {
               scaleFactor = maxScale / scale;
            }
             // Scaling about the detector's focus keeps the point between the fingers still;
             // fitMatrixToView then removes any gap this opens at the view edges.
             matrix.postScale(scaleFactor, scaleFactor,
                  detector.getFocusX(), detector.getFocusY());

             fitMatrixToView();
             setTransform(matrix);
         }
         // Returning true tells the detector to measure the next factor from this event, so each
         // factor is relative to the previous call rather than to the gesture start.
         return true;
      }
   };

    /**
     * Maps the view's own bounds through the matrix, giving where the video is drawn in view
     * coordinates. For a 100x100 view at 2x about its centre this returns (-50,-50,150,150).
     */
    private RectF getMatrixRectF(){
        Matrix matrix = this.matrix;
        RectF rectF = new RectF();
        rectF.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(rectF); //映射到矩阵矩形
        return rectF;
    }

    /**
     * 当图片小于View框的范围，设置居中；大于View框的范围，处理边界滑动的问题，即不允许TextureView四周出现白边
     */
    private void fitMatrixToView(){
       // On an axis where the content is at least as large as the view, the edge that has come
       // inside the view is pulled back to the view edge. On an axis where it is smaller, the
       // content is centred. Example: view width 100, rect 0..60 gives deltaX = 50 - 60 + 30 = 20,
       // moving it to 20..80.
       RectF rect = getMatrixRectF();
       float deltaX = 0, deltaY = 0;
       final int viewWidth = getWidth();
       final int viewHeight = getHeight();
       // 判断移动或缩放后，图片显示是否超出View范围，如果超出，则进行偏移
       if (rect.width() >= viewWidth) {
          if (rect.left > 0) {
             deltaX = -rect.left;
          }
          if (rect.right < viewWidth) {
             deltaX = viewWidth - rect.right;
          }
       }
       if (rect.height() >= viewHeight) {
          if (rect.top > 0) {
             deltaY = -rect.top;
          }
          if (rect.bottom < viewHeight) {
             deltaY = viewHeight - rect.bottom;
          }
       }
       // 如果缩放或移动后，图片的长/宽小于View的长/宽，则对其进行居中
       if (rect.width() < viewWidth) {
          deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
       }
       if (rect.height() < viewHeight ) {
          deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
       }
       matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 拖动时处理边界，在允许滑动的方向上不让TextureView四周出现白边
     */
    private void clampMatrixToBounds(){
       // Unlike fitMatrixToView this never centres. It only shifts axes that onTouch marked
       // scrollable, so an axis narrower than the view stays where it is.
       RectF rect = getMatrixRectF();
       float deltaX = 0, deltaY = 0;
       final int viewWidth = getWidth();
       final int viewHeight = getHeight();
       if (rect.top > 0 && canScrollVertically) {
          deltaY = -rect.top;
       }
       if (rect.bottom < viewHeight && canScrollVertically) {
          deltaY = viewHeight - rect.bottom;
       }
       if (rect.left > 0 && canScrollHorizontally) {
          deltaX = -rect.left;
       }
       if (rect.right < viewWidth && canScrollHorizontally) {
          deltaX = viewWidth - rect.right;
       }
       matrix.postTranslate(deltaX, deltaY);
    }

    // 外部设置监听接口
    public void setOnPlaySuccessListener(OnPlaySuccessListener listener){
       playSuccessListener = listener;
    }

   /**
    * Unregisters from the camera but keeps the reference. Setting channelIndex to -1 stops
    * pan/tilt commands and lets attachCamera run again.
    */
   @Override
   public void deattachCamera() {
      if (camera != null) {
         camera.unregisterIOTCListener(this);
         camera.unregisterHardSnapshot(channelIndex);
      }
      surfaceSequence = 1;
      channelIndex = -1;
   }

   @Override
   public void attachCamera(Camera camera, int avChannel) {
      // An attach while a channel is already set is ignored, so deattachCamera must come first
      // when switching camera or channel. The pre-increment sends the raised sequence.
      if (channelIndex == -1) {
         this.camera = camera;
         this.camera.registerIOTCListener(this);
         camera.registerHardSnapshot(this, avChannel);
         channelIndex = avChannel;
         camera.setTextureView(this, ++surfaceSequence, avChannel);
      }
   }

   @Override
   public void callSurfaceChange() {
   }

   @Override
   public void cleanFrameQueue() {
   }

   @Override
   public void enableDither(boolean arg0) {
   }

   @Override
   public void receiveFrameDataForMediaCodec(Camera arg0, int arg1, byte[] arg2, int arg3, int arg4, byte[] arg5, boolean arg6, int arg7) {

   }

   @Override
   public void receiveFrameInfo(Camera arg0, int arg1, long arg2, int arg3, int arg4, int arg5, int arg6) {

   }

   @Override
   public void resetCodec() {
   }

   @Override
   public void setMaxZoom(float arg0) {
   }

   @Override
   public void setMediaCodecListener(MediaCodecListener listener) {

   }

   @Override
   public void setMonitorBackgroundColor(int i) {

   }

   @Override
   public void SetOnMonitorClickListener(MonitorClickListener listener) {
      monitorClickListener = listener;
   }

   /**
    * @param listener 设置手势检测器，为 null 时不再触发手势事件
    */
   @Override
   public void setOnGestureListener(GestureDetector listener) {
      // Passing null turns off both the gesture and the scale detector in onTouch but keeps the
      // previous detector; a non-null detector replaces it and turns both back on.
      if (listener != null) {
         gestureDetector = listener;
         gestureEnabled = true;
      }
      else {
         gestureEnabled = false;
      }

   }

   /**
    * With pan/tilt disabled, onTouch still feeds the detectors, so pinch zoom and fling commands
    * keep working, but drag panning and click reporting stop.
    */
   public void setPTZ(boolean enabled) {
      ptzEnabled = enabled;
   }

   public void debugChannelInfo(Camera var1, int var2, int var3) {

   }

   public void debugIOCtrlData(Camera var1, int var2, int var3, int var4, byte[] var5) {

   }
   

   public void debugSessionInfo(Camera var1, int var2) {

   }
   

   public void receiveChannelInfo(Camera var1, int var2, int var3) {

   }
   

   public void receiveFrameData(Camera sourceCamera, int channel, int width, int height, boolean keyFrame) {
       // This fires for every frame received, not only the first, with channel as the argument.
       if (playSuccessListener != null) {
           // 收到帧数据，通知上层播放成功
           playSuccessListener.onSuccess(channel);
       }
   }

   public void receiveIOCtrlData(Camera var1, int var2, int var3, byte[] var4) {

   }

   public void receiveSessionInfo(Camera var1, int var2) {

   }

   public void retStartChannel(Camera var1, int var2, int var3) {

   }

   public void retStartListen(Camera var1, int var2, Boolean var3) {

   }

   /**
    * Applies the matrix through the public TextureView call, then invokes TextureView's private
    * applyTransformMatrix by reflection. Any failure there is only printed, leaving the effect of
    * the public call.
    */
   public void setTransform(Matrix matrix) {
      super.setTransform(matrix);
      try {
         @SuppressLint("PrivateApi") Method localMethod = TextureView.class.getDeclaredMethod("applyTransformMatrix");
         localMethod.setAccessible(true);
         localMethod.invoke(this);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }


   @Override
   public void HorizontalScrollTouch(View var1, MotionEvent var2) {

   }

   @Override
   public void snapshot(String path) {

   }

   /**
    * Copies the current frame with getBitmap into an RGB_565 bitmap of the requested size and
    * writes it as JPEG to path, replacing any file already there. Returns false for a non-positive
    * size or on IOException.
    */
   private boolean saveSnapshot(String path, long maxLength, int imageWidth, int imageHeight){

      System.currentTimeMillis();
      int wdith = imageWidth;
      int height = imageHeight;
      if (wdith > 0 && height > 0) {
         Bitmap bp = Bitmap.createBitmap(wdith, height, Bitmap.Config.RGB_565);
         bp = getBitmap(bp);
         Bitmap resultBit = bp;

         int dst_w = resultBit.getWidth();
         int dst_h = resultBit.getHeight();

         //根据缩放比例获取缩放矩阵信息；bp为原始帧图片
         Matrix matrix = new Matrix();
         matrix.postScale(((float) wdith) / dst_w, ((float) height) / dst_h);
         resultBit = Bitmap.createBitmap(resultBit, 0, 0, dst_w, dst_h, matrix, true); //根据缩放矩阵产生新的bitmap

         File file = new File(path);
         if (file.exists()){
            file.delete();
         }
         boolean isSuccess = true;
         FileOutputStream out = null;
         try {
            out = new FileOutputStream(file);
            // A non-positive maxLength falls back to 1,200,000 bytes.
            if(maxLength<=0) {
               maxLength = 1200000;
            }
            float imgQuality = 100;
            // Lowers quality in steps of 5 from 100 while the raw byte count times the quality
            // fraction exceeds maxLength, stopping at 10. For 1280x720 at 2 bytes per pixel
            // (1,843,200 bytes) and the default limit, 70 gives 1,290,240 and 65 gives 1,198,080,
            // so quality ends at 65.
            while((resultBit.getByteCount() * (imgQuality/100) > maxLength) && imgQuality != 10) {
               imgQuality-=5.0;
            }
            resultBit.compress(Bitmap.CompressFormat.JPEG,(int)imgQuality, out);
            out.flush();
            out.close();
         } catch (IOException e) {
            isSuccess = false;
            if (out != null) {
               try {
                  out.close();
               } catch (IOException ignored) {
               }
            }
         } finally {
            // Both bitmaps are recycled whether or not the write succeeded; the isRecycled checks
            // stop one object held by both references from being recycled twice.
            if (resultBit != null && !resultBit.isRecycled()) {
               resultBit.recycle();
               resultBit = null;
            }
            // 最后回收bp
            if (bp != null && !bp.isRecycled()) {
               bp.recycle();
               bp = null;
            }
         }
         return isSuccess;
      }else {
         return false;
      }
   }

   @Override
   public boolean hardSnapshot(String path, long maxLength, int imageWidth, int imageHeight) {
      return saveSnapshot(path, maxLength, imageWidth, imageHeight);
   }

   /**
    * The return values of the gesture callbacks have no effect, because onTouch discards the
    * result of gestureDetector.onTouchEvent.
    */
   @Override
   public boolean onDown(MotionEvent motionEvent) {
      return false;
   }

   // 快速滑动，并且松开后
   @Override
   public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

      // A fling sends pan/tilt commands only at 1x; while zoomed, dragging pans the image in
      // onTouch instead.
      if (getScale() != 1) {
         return false;
      }

      // The first fling after a pinch that ended back at 1x is swallowed, and the flag is cleared
      // so later flings work.
      if (ignoreNextFling && getScale() == 1) {
          ignoreNextFling = false;
          return false;
      }

      // 只发送上下左右四个转动指令中的其中一个（4097 为云台控制指令），
      // 随后再延时发送 0 停止转动指令
      if ((e1.getX() - e2.getX() > 100) && (Math.abs(velocityX) > 0)) {
         // Directions are tested in order, horizontal first, so a diagonal fling past 100 pixels
         // on both axes sends only the horizontal command. The velocity checks only require a
         // nonzero speed.
         if (camera != null && channelIndex >= 0) {
            camera.sendIOCtrl(channelIndex, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6, (byte)8,(byte) 0,(byte) 0,(byte) 0,(byte) 0));
         }
      }
      else if ((e2.getX() - e1.getX() > 100) && (Math.abs(velocityX) > 0)) {
         if (camera != null && channelIndex >= 0) {
            camera.sendIOCtrl(channelIndex, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3, (byte)8,(byte) 0,(byte) 0,(byte) 0,(byte) 0));
         }
      }
      else if ((e1.getY() - e2.getY() > 100) && (Math.abs(velocityY) > 0)) {
         if (camera != null && channelIndex >= 0) {
            camera.sendIOCtrl(channelIndex, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2, (byte)8,
                  (byte)0,(byte) 0,(byte) 0,(byte) 0));
         }
      }
      else if ((e2.getY() - e1.getY() > 100) && (Math.abs(velocityY) > 0)) {
         if (camera != null && channelIndex >= 0) {
            camera.sendIOCtrl(channelIndex, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1, (byte)8,(byte) 0,(byte) 0,(byte) 0,(byte) 0));
         }
      }
      else {
         return false;
      }

      // 1.5 秒后发送停止转动指令
      new Handler().postDelayed(new Runnable() {
         @Override
         public void run() {
            // 停止
            if (camera != null && channelIndex >= 0) {
               // The Handler is created on the thread running onFling, the UI thread for touch
               // events. If the camera was detached within the 1.5 seconds, channelIndex is -1 and
               // no stop is sent.
               camera.sendIOCtrl(channelIndex, 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 0, (byte)8,
                     (byte)0,(byte) 0,(byte) 0,(byte) 0));
            }
         }
      }, 1500);

      // Returns false even after sending a command; as with the other gesture callbacks, onTouch
      // ignores the result.
      return false;
   }

   @Override
   public void onLongPress(MotionEvent motionEvent) {

   }

   @Override
   public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      return false;
   }

   @Override
   public void onShowPress(MotionEvent motionEvent) {

   }

   @Override
   public boolean onSingleTapUp(MotionEvent motionEvent) {
      return false;
   }

   // 手指触碰
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // The detectors see every event before the pan/tilt check. Returning false below lets the
      // event go on to the view's normal touch handling.
      if (gestureEnabled) {
         scaleDetector.onTouchEvent(event);
         gestureDetector.onTouchEvent(event);
      }

      if (!ptzEnabled) {
         return false;
      }

      // 获取点击手指数
      int pointerCount = event.getPointerCount();
      float x = 0, y = 0;
      //多个手指
      for (int i = 0; i < pointerCount; i++) {
         x += event.getX(i);
         y += event.getY(i);
      }
      x = x / pointerCount;
      y = y / pointerCount;

      // 每当手指数发生变化时，重置 lastFocusX , lastFocusY
      if (pointerCount != lastPointerCount) {
         // Resetting the last focus whenever the finger count changes keeps the jump in the
         // averaged point from being taken as a drag.
         lastFocusX = x;
         lastFocusY = y;
      }
      lastPointerCount = pointerCount;

      RectF rectF = getMatrixRectF();
      switch (event.getActionMasked()) {

         // 多指按下，不视为点击
         case MotionEvent.ACTION_POINTER_DOWN:
            clickPending = false;
            break;

         case MotionEvent.ACTION_DOWN:
            ignoreNextFling = false;
            clickPending = true;
            // 按下时如果图片显示超出了View范围，则请求父布局不拦截move事件。
            if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
               // Only zoomed content asks the parent not to intercept, so at 1x a scrolling parent
               // can still take the gesture.
               getParent().requestDisallowInterceptTouchEvent(true);
            }
            lastTouchPoint.set(event.getX(), event.getY());
            break;

         // A cancelled gesture drops a pending click.
         case MotionEvent.ACTION_CANCEL:
            lastPointerCount = 0;
            clickPending = false;
            break;

         // 手指离开屏幕
         case MotionEvent.ACTION_UP:
            // The last finger lifting resets the count, then shares the click check with
            // POINTER_UP. Clearing clickPending there means a click fires at most once per
            // gesture.
            lastPointerCount = 0;
            // fall through
         case MotionEvent.ACTION_POINTER_UP:
            if (clickPending) {
               clickPending = false;
               if (monitorClickListener != null) {
                  monitorClickListener.OnClick();
               }
            }
            break;

         // 用户滑屏、停留在屏幕某一位置
         case MotionEvent.ACTION_MOVE:
            // 正在移动的时候如果图片显示超出了View范围，则请求父布局不拦截move事件。
            if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
               getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Movement on an axis where the content is narrower than the view is zeroed, and that
            // axis is marked unscrollable for clampMatrixToBounds.
            float dx = x - lastFocusX;
            float dy = y - lastFocusY;
            canScrollHorizontally = true;
            canScrollVertically = true;
            if (rectF.width() < getWidth()) {
               dx = 0;
               canScrollHorizontally = false;
            }
            if (rectF.height() < getHeight()) {
               dy = 0;
               canScrollVertically = false;
            }
            float scale = getScale();
            // The drag is multiplied by the zoom, capped to 0.5–2, so a 10-pixel move pans 15
            // pixels at 1.5x and 20 pixels at 3x.
            scale = scale > 2.0f ? 2f : (scale < 0.5f ? 0.5f : scale);

            matrix.postTranslate(dx * scale, dy * scale);
            clampMatrixToBounds();
            setTransform(matrix);

            lastFocusX = x;
            lastFocusY = y;

             PointF currentPoint = new PointF();
             currentPoint.set(event.getX(), event.getY());
             // Distance is measured from the ACTION_DOWN point, not the last move, so even a slow
             // drag cancels the click once it passes 20 pixels on either axis.
             int dragDistanceX = (int)currentPoint.x - (int)lastTouchPoint.x;
             int dragDistanceY = (int)currentPoint.y - (int)lastTouchPoint.y;

             if (Math.abs(dragDistanceX) > 20 || Math.abs(dragDistanceY) > 20) {
                clickPending = false;
             }
            break;
      }

      // Consuming every event while pan/tilt is enabled keeps the following move and up events
      // coming to this listener.
      return true;
   }

}
