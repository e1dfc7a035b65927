/*
 * Full-size container that rebuilds one child view per texture entry held by its data manager and
 * forwards map transform events to those children. refresh removes the old children, creates each
 * new child with its holder's bitmap and the layout's current matrix, and then marks the data
 * manager loaded. Child additions and removals go through post, so they run on the UI thread in
 * the order queued. The textureViews list is updated at once, and transform events iterate over
 * it.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tuya.reactnativesweeper.bean.TextureData;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.tuya.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TextureBitmapHolder;
import unnamed.TextureDataManager;

/**
 * 承载所有的贴图
 */
public class TextureLayout extends FrameLayout implements MatrixView, ITextureView, LaserMapStateListener {
    /**
     * Children from the latest refresh; updated synchronously while the real child views are
     * attached later via post.
     */
    public List<TextureView> textureViews;
    /**
     * Last matrix received by onMatrixChanged, handed to children created by later refreshes.
     */
    public Matrix currentMatrix = new Matrix();
    public TextureDataManager dataManager;

    public TextureLayout(Context context) {
        this(context, null);
    }

    public TextureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        textureViews = new ArrayList<>();
        // The manager receives this layout as well as the context.
        dataManager = new TextureDataManager(context, this);
    }

    @Override
    public void refresh() {
        // The removal is queued first, so the additions posted below run after it and are not
        // swept away.
        clearViews();
        if (dataManager.textureDataList == null || dataManager.textureDataList.size() <= 0) {
            return;
        }
        for (TextureData data : dataManager.textureDataList) {
            TextureBitmapHolder textureBitmapHolder = new TextureBitmapHolder(data, dataManager.mapConfig);
            final TextureView view = new TextureView(getContext());
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setTextureBitmap(textureBitmapHolder.getBitmap());
            view.setCurrentMatrix(currentMatrix);
            textureViews.add(view);
            post(new Runnable() {
                @Override
                public void run() {
                    addView(view);
                    view.requestLayout();
                }
            });
        }
        // Reached only when at least one entry exists; the empty case returns above without
        // marking loaded.
        dataManager.setLoaded(true);
    }

    public void setTextureData(List<TextureData> textureDataList) {
        dataManager.setTextureData(textureDataList);
    }

    public void clearViews() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    removeAllViews();
                } catch (Exception e) {
                }
            }
        });
        textureViews.clear();
    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix matrix) {
        this.currentMatrix = currentMatrix;
        for (TextureView view : textureViews) {
            view.onMatrixChanged(currentMatrix, matrix);
        }
    }

    @Override
    public void onOriginPointChanged(PointF pointF) {
        for (TextureView view : textureViews) {
            view.onOriginPointChanged(pointF);
        }
    }

    @Override
    public void postScale(float sx, PointF px) {
        for (TextureView view : textureViews) {
            view.postScale(sx, px);
        }
    }

    @Override
    public void postTranslate(float dx, float dy) {
        for (TextureView view : textureViews) {
            view.postTranslate(dx, dy);
        }
    }
}
