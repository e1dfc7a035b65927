/*
 * A helper for CameraCloudActivity that runs a horizontal strip of AI tags and an image that opens
 * the detection config. The constructor finds its three views in the activity and builds the
 * adapter. Tag taps go straight to the presenter's aiTagItemClick, and a tap on the image reaches
 * the ViewClickListener as ACTION_AI_DETECT_CONFIG. updateAiTags shows the tag area only for AI
 * devices and fills it with the items that have events.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.adapter.CloudAITagListAdapter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

public class CloudAITagsAssist {

  /**
   * Receives the config action. The constructor marks it NonNull because the image's click handler
   * calls it without a null check.
   */
  private CloudViewVisibilityAssist.ViewClickListener mViewClickListener;
  private CloudAITagListAdapter aitagListAdapter;

  private RecyclerView rvAiTag;
  private ImageView aiDetectImg;
  private RelativeLayout aiTagRightContainer;

  private ICameraCloudPresenter cameraCloudPresenter;
  private CameraCloudActivity activity;

  public CloudAITagsAssist(CameraCloudActivity activity, ICameraCloudPresenter cameraCloudPresenter,
      @NonNull CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
    this.activity = activity;
    mViewClickListener = viewClickListener;
    this.cameraCloudPresenter = cameraCloudPresenter;
    rvAiTag = activity.findViewById(R.id.W1);
    aiDetectImg = activity.findViewById(R.id.h0);
    aiTagRightContainer = activity.findViewById(R.id.f1);
    setupViews();
  }

  private void setupViews() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
    rvAiTag.setLayoutManager(linearLayoutManager);
    // Tag clicks bypass the activity and go directly to the presenter.
    aitagListAdapter = new CloudAITagListAdapter(activity, new CloudAITagListAdapter.OnItemClickListener() {

      @Override
      public void onItemClick(AIDetectEventBean tag) {
        cameraCloudPresenter.aiTagItemClick(tag);
      }
    });
    rvAiTag.setAdapter(aitagListAdapter);
    aiDetectImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mViewClickListener.onClickAction(CloudViewVisibilityAssist.ViewClickAction.ACTION_AI_DETECT_CONFIG);
      }
    });
  }

  /**
   * Redraws the current items without replacing the list, for use when their fields have changed
   * in place.
   */
  public void refresh(){
    aitagListAdapter.notifyDataSetChanged();
  }

  public void updateAiTags(AIDetectConfigBean aiConfigDetectBean) {
    // The container is hidden first, so a null bean and a non-AI device both leave it hidden, and
    // only the AI branch shows it again.
    aiTagRightContainer.setVisibility(View.GONE);
    if (aiConfigDetectBean == null) {
      return;
    }
    if (aiConfigDetectBean.isAiDevice()) {
      aiTagRightContainer.setVisibility(View.VISIBLE);
      aitagListAdapter.setData(aiConfigDetectBean.getHasEventAIItemList());
    }
  }
}
