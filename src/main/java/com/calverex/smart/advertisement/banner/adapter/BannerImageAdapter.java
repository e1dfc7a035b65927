/*
 * Binds each ADBannerBean to a full-size Fresco SimpleDraweeView; holders are reused across pages,
 * so every bind sets an image, a real one or none.
 */
package com.calverex.smart.advertisement.banner.adapter;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.advertisement.api.bean.ADBannerBean;
import com.calverex.smart.advertisement.api.bean.AdvertisementBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * The ad banner's pages: each banner shows the image of its first source, cropped to fill the
 * page.
 */
public class BannerImageAdapter extends BannerAdapter<ADBannerBean, BannerImageAdapter.ImageHolder> {

    public BannerImageAdapter(List<ADBannerBean> data) {
        super(data);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        // Both sides match the parent because ViewPager2 requires each page to fill the whole
        // pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ADBannerBean data, int position, int size) {
        List<AdvertisementBean.AdSourceListBean> sources = data.getSourceListBeanList();
        if (sources != null && !sources.isEmpty() && sources.get(0).getImage() != null) {
            holder.imageView.setImageURI(sources.get(0).getImage());
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the previous
            // banner's image; the cast picks the Uri overload of setImageURI.
            holder.imageView.setImageURI((Uri) null);
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView imageView;

        public ImageHolder(SimpleDraweeView view) {
            super(view);
            this.imageView = view;
        }
    }
}
