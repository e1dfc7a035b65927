/*
 * Shows one album's media as a grid. onCreate reads the arguments, builds the adapter with the
 * column count and starts loader 2, whose callbacks query the album and feed the adapter.
 * onCreateView wraps that adapter in a grid RecyclerView, and onDestroy drops the loader.
 */
package com.tuya.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.R;
import unnamed.GalleryAdapter;
import unnamed.GalleryLoaderCallbacks;
import unnamed.GridSpacingItemDecoration;

/**
 * GalleryFragment 设备相册浏览页面
 *
 */
public class GalleryFragment extends Fragment {

  /**
   * These defaults hold when no arguments are set: spanCount stays 0, videoMaxLength stays 100000
   * and both show flags stay false.
   */
  public String bucketId;
  public int spanCount;
  public int videoMaxLength = 100000;
  public Boolean isShowImage = false, isShowVideo = false;
  public RecyclerView recyclerView;
  public GalleryAdapter adapter;
  public ArrayList<String> imageTypeSelectList;

  public GalleryFragment() {
    // Required empty public constructor
  }

  /**
   * Must run before the adapter and loader are created in onCreate, because both are built from
   * these fields.
   */
  public final void loadArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      bucketId = bundle.getString("bundle_bucket_id");
      imageTypeSelectList = bundle.getStringArrayList("bundle_image_type_select_list");
      spanCount = bundle.getInt("span_count");
      videoMaxLength = bundle.getInt("videoMaxLength", 100000);
      isShowImage = bundle.getBoolean("isShowImage", false);
      isShowVideo = bundle.getBoolean("isShowVideo", false);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadArguments();
    adapter = new GalleryAdapter(spanCount);
    GalleryLoaderCallbacks loaderCallbacks = new GalleryLoaderCallbacks(getContext(), bucketId, imageTypeSelectList, adapter, videoMaxLength, isShowImage, isShowVideo);
    //启动loader查询
    LoaderManager.getInstance(this).initLoader(2, new Bundle(), loaderCallbacks);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The RecyclerView is kept across view recreation, so the layout manager and spacing
    // decoration are added only once rather than stacking on each onCreateView.
    if (recyclerView == null) {
      recyclerView = (RecyclerView) inflater
          .inflate(R.layout.gallery_list_ly, container, false);
      recyclerView.setAdapter(adapter);
      // spanCount must be at least 1. GridLayoutManager rejects smaller counts, so arguments
      // without span_count fail here.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
      recyclerView.setLayoutManager(gridLayoutManager);
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, 6, 0, false));
    }
    return recyclerView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LoaderManager.getInstance(this).destroyLoader(2);
  }
}
