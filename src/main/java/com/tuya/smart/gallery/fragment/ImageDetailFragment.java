/*
 * Shows one image centred in a dialog, rotated by ImageRotateProcessor and loaded through Fresco.
 * showDetail stores the Uri and rotation and then shows the dialog. onCreateDialog reads those
 * fields, falling back to the saved state when the fragment was recreated. It then sizes the
 * window and the square image view, and attaches a Fresco controller whose request is resized to
 * the view's size.
 */
package com.tuya.smart.gallery.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.smart.light.album.widget.ImageRotateProcessor;
import unnamed.R;


/**
 * ImageDetailFragment 相册图片预览对话框
 *
 */
public class ImageDetailFragment extends DialogFragment {

    public Uri imageUri;
    public int rotation;

    /**
     * Uri and rotation are held in fields and kept in the saved instance state, so they are
     * restored if the system recreates the dialog.
     */
    public void showDetail(@NonNull FragmentManager fragmentManager, Uri imageUri, int rotation) {
        this.imageUri = imageUri;
        this.rotation = rotation;
        show(fragmentManager, "ImageDetail");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("rotation", rotation);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Fields set by showDetail take priority. The bundle is read only when they are empty, as
        // after recreation through the default constructor.
        if (savedInstanceState != null && imageUri == null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            rotation = savedInstanceState.getInt("rotation");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Dialog);
        int dialogWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        int dailogHeight = (int) (0.5 * getActivity().getResources().getDisplayMetrics().heightPixels);

        //对话框高度取半屏高度与宽度中的较大值，图片为正方形，边长等于宽度
        int imageDialogWidthHeight = Math.max(dailogHeight, dialogWidth);

        @SuppressLint({"InflateParams", "NonConstantResourceId"})
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.image_detail_ly, null);

        SimpleDraweeView simpleDraweeView = contentView.findViewById(R.id.detail_image);
        ViewGroup.LayoutParams gvlp = simpleDraweeView.getLayoutParams();
        // The image view is a square with side equal to the screen width, e.g. 1080x1080 on a
        // 1080x2340 screen. The window is 1080 wide and max(1170, 1080) = 1170 tall.
        gvlp.height = dialogWidth;
        gvlp.width = dialogWidth;

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setWindowAnimations(R.style.AlbumPickDialog_Animate);
        lp.gravity = Gravity.CENTER;
        lp.width = dialogWidth;
        lp.height = imageDialogWidthHeight;

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(imageUri);
        // Decoding is resized toward the square view size, so large photos are downsampled rather
        // than decoded at full resolution before the rotation postprocessor runs.
        ImageRequest request = builder.setPostprocessor(new ImageRotateProcessor(imageUri, rotation))
                .setResizeOptions(new ResizeOptions(dialogWidth, dialogWidth))
                .build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();

        // Window attributes are applied here, and setContentView is called last with the final
        // content size.
        dialog.getWindow().setAttributes(lp);
        simpleDraweeView.setController(controller);

        // The content is 40dp taller than the window height computed above; at density 3.0 that
        // adds 120 px, giving 1170 + 120 = 1290.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(dialogWidth, imageDialogWidthHeight + (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getActivity().getResources().getDisplayMetrics())));
        return dialog;
    }
}
