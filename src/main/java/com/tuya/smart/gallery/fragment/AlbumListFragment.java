/*
 * Shows a bottom-anchored dialog listing media albums and reports the tapped album through
 * AlbumItemClickListener. Filter settings come from the constructor or, after recreation, from the
 * saved state. onCreate builds the adapter and starts loader 1, whose callbacks fill that adapter.
 * onCreateDialog then places the same adapter in a RecyclerView, and onDestroy removes the loader.
 */
package com.tuya.smart.gallery.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.R$drawable;
import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;

import java.util.ArrayList;

import unnamed.R;
import unnamed.AlbumDividerItemDecoration;
import unnamed.AlbumLoaderCallbacks;

public class AlbumListFragment extends DialogFragment {

    /**
     * Filter settings passed to AlbumLoaderCallbacks; they are written to the saved state under
     * the album_* keys and read back in onCreate, so they survive recreation through the empty
     * constructor.
     */
    public ArrayList<String> imageTypes;
    public int selectLimit;
    public Boolean showImage, showVideo;

    public AlbumListAdapter adapter;

    public AlbumListFragment() {
    }

    /**
     * Only this constructor sets the filters. When the system recreates the fragment it uses the
     * empty constructor, and the values come back in onCreate from the saved bundle.
     */
    public AlbumListFragment(ArrayList<String> imageTypes, int selectLimit, Boolean showImage, Boolean showVideo) {
        this.imageTypes = imageTypes;
        this.selectLimit = selectLimit;
        this.showImage = showImage;
        this.showVideo = showVideo;
    }

    /**
     * Not kept in the saved state, so after recreation taps are dropped until setClickListener is
     * called again.
     */
    public AlbumItemClickListener clickListener;

    public interface AlbumItemClickListener {
        /**
         * 单击相册item回调
         *
         * @param bucketId    相册id
         * @param displayName 相册名
         */
        void onAlbumClicked(String bucketId, String displayName);
    }

    public void setClickListener(AlbumItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the loader callbacks are built, so the new loader sees the same filters
        // as the first instance.
        if (savedInstanceState != null) {
            imageTypes = savedInstanceState.getStringArrayList("album_image_types");
            selectLimit = savedInstanceState.getInt("album_select_limit");
            showImage = (Boolean) savedInstanceState.getSerializable("album_show_image");
            showVideo = (Boolean) savedInstanceState.getSerializable("album_show_video");
        }
        adapter = new AlbumListAdapter();
        // The adapter's listener reads clickListener at click time, so a listener set after
        // onCreate still receives taps.
        adapter.setItemClickListener(new AlbumListAdapter.AlbumItemClickListener() {
            @Override
            public void onAlbumClicked(@Nullable String bucketId, @Nullable String displayName) {
                if (clickListener != null) {
                    clickListener.onAlbumClicked(bucketId, displayName);
                }
            }
        });

        AlbumLoaderCallbacks loaderCallbacks = new AlbumLoaderCallbacks(requireActivity(), adapter, imageTypes, selectLimit, showImage, showVideo);
        // Loader id 1 is the same id destroyed in onDestroy. initLoader reuses an existing loader
        // with that id instead of starting a new one.
        LoaderManager.getInstance(this).initLoader(1, new Bundle(), loaderCallbacks);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.Theme_AppCompat_Dialog);
        int dialogWidth = requireActivity().getResources().getDisplayMetrics().widthPixels;
        // The dialog is full screen width by half screen height; for example, a 1080x2340 pixel
        // screen gives a 1080x1170 window anchored to the bottom.
        int dialogHeight = (int) (0.5 * requireActivity().getResources().getDisplayMetrics().heightPixels);

        Window w = dialog.getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setWindowAnimations(R.style.AlbumPickDialog_Animate);
            lp.gravity = Gravity.BOTTOM;
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            dialog.getWindow().setAttributes(lp);
        }

        RecyclerView recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new AlbumDividerItemDecoration(recyclerView.getContext(), R$drawable.album_divider));
        // The content size repeats the window size, so the list fills the half-height panel.
        dialog.setContentView(recyclerView, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("album_image_types", imageTypes);
        outState.putInt("album_select_limit", selectLimit);
        outState.putSerializable("album_show_image", showImage);
        outState.putSerializable("album_show_video", showVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LoaderManager.getInstance(this).destroyLoader(1);
    }
}
