/*
 * Offers the speeds 1 X, 2 X and 4 X for CameraCloudActivity in two forms: text items in an
 * in-page container that animates in and out, and a CloudPlaybackSpeedDialog. Both forms end in
 * onSheetItemClick, which turns the chosen label into an ACTION_PLAY_SPEED action for the
 * ViewClickListener. Showing and hiding the container share one animating flag, so a new animation
 * does not start while another is running. showDialog builds the dialog once, and each time it
 * opens it marks the presenter's current speed.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

public class CloudSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener {
  /**
   * These labels must match the strings that onSheetItemClick and showDialog compare against, or a
   * selection falls back to 1x.
   */
  private List<String> speedList;
  /**
   * Holds the created TextViews so that a click can be mapped back to its label.
   */
  private final List<TextView> textViewList = new ArrayList();

  /**
   * Set at animation start and cleared at animation end, and while it is true animateView starts
   * nothing.
   */
  private boolean animating = false;
  private CloudPlaybackSpeedDialog speedDialog;
  private LinearLayout rightContainer;
  private CloudViewVisibilityAssist.ViewClickListener mViewClickListener;
  private CameraCloudActivity activity;
  private ICameraCloudPresenter cameraCloudPresenter;

  public CloudSpeedAssist(CameraCloudActivity activity, ICameraCloudPresenter cameraCloudPresenter, @NonNull CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
    this.activity = activity;
    mViewClickListener = viewClickListener;
    this.cameraCloudPresenter = cameraCloudPresenter;
    rightContainer = activity.findViewById(R.id.h1);
    speedList = new ArrayList<>();
    speedList.add("1 X");
    speedList.add("2 X");
    speedList.add("4 X");
    addSpeedItems();
  }

  @Override
  public void onSheetItemClick(String item) {
    // Starts at 1x. Labels are compared ignoring case, and a label that matches none of the three
    // also gives ACTION_PLAY_SPEED_1X.
    CloudViewVisibilityAssist.ViewClickAction action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_1X;
    if (item.equalsIgnoreCase("1 X")) {
    } else if (item.equalsIgnoreCase("2 X")) {
      action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_2X;
    } else if (item.equalsIgnoreCase("4 X")) {
      action = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_4X;
    }
    mViewClickListener.onClickAction(action);
  }

  private void addSpeedItem(LinearLayout layout, String name, final boolean isChoosed) {
    TextView textView = new TextView(activity);
    textView.setText(name);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins((int) activity.getResources().getDimension(R.dimen.k), (int) activity.getResources().getDimension(R.dimen.k), (int) activity.getResources().getDimension(R.dimen.k), (int) activity.getResources().getDimension(R.dimen.k));

    textView.setLayoutParams(lp);
    textView.setPadding((int) activity.getResources().getDimension(R.dimen.e), (int) activity.getResources().getDimension(R.dimen.m), (int) activity.getResources().getDimension(R.dimen.e), (int) activity.getResources().getDimension(R.dimen.m));
    textView.setTextColor(Color.parseColor("#E5FFFFFF"));
    // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
    // scaling it a second time.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.v));
    textView.setGravity(Gravity.CENTER);
    RXClickUtils.bindClick(textView, new RXClickUtils.IRxCallback() {
      @Override
      public void rxOnClick(View view) {
        // The clicked view is matched by identity against textViewList to recover its label, and 1
        // X is used if nothing matches.
        String item = "1 X";
        for (TextView currentTextView : textViewList) {
          if (currentTextView == view) {
            item = currentTextView.getText().toString();
          }
        }
        onSheetItemClick(item);
        // The container hides after every pick, once the action has been sent.
        hideContainer();
      }
    });
    layout.addView(textView);
    textViewList.add(textView);
  }

  private void addSpeedItems() {
    for (String item : speedList) {
      addSpeedItem(rightContainer,item,false);
    }
  }

  /**
   * The animation starts only when none is running and the view is non-null. Visibility changes
   * only when an animation ends, so a skipped call leaves the view unchanged.
   */
  private void animateView(final View view, int animation, final int state) {
    Animation operatingAnim = AnimationUtils.loadAnimation(activity, animation);
    operatingAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        animating = true;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Visibility is applied at the end so that the view stays visible while the exit animation
        // plays.
        view.setVisibility(state);
        animating = false;
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    if (!animating && view != null) {
      view.startAnimation(operatingAnim);
    }
  }

  public void dismissDialog() {
    if (null != speedDialog) {
      speedDialog.dismiss();
    }
  }

  public void hideContainer() {
    // A hidden container gets no exit animation, so calling this again has no effect.
    if (!isContainerVisible()) {
      return;
    }
    animateView(rightContainer, R.anim.b, View.GONE);
  }

  public boolean isDialogShowing() {
    if (speedDialog != null) {
      // Reports whether the built dialog is currently shown.
      return speedDialog.isShow();
    }
    return false;
  }

  public boolean isContainerVisible() {
    return View.VISIBLE == rightContainer.getVisibility();
  }

  /**
   * Closes both the container and the dialog.
   */
  public void hideAll() {
    hideContainer();
    dismissDialog();
  }

  public void showDialog() {
    // The dialog is built once and reused, and later calls only update the marked speed.
    if (speedDialog == null) {
      speedDialog = new CloudPlaybackSpeedDialog(activity)
          .setData(speedList)
          .builder()
          .setCancelable(true)
          .setCanceledOnTouchOutside(true)
          .setItemClickListener(this);
    }

    // Any multiple other than 3 or 7 leaves the label at 1 X.
    String lastMultiple = "1 X";

    // presenter multiples: 1 = 1x, 3 = 2x, 7 = 4x
    if (1 != cameraCloudPresenter.getLastMultiple()) {
      if (3 == cameraCloudPresenter.getLastMultiple()) {
        lastMultiple = "2 X";
      } else if (7 == cameraCloudPresenter.getLastMultiple()) {
        lastMultiple = "4 X";
      }
    }
    speedDialog.setLastMultiple(lastMultiple);
    speedDialog.show();
  }

  public void showContainer() {
    // Unlike hideContainer, this checks no visibility, so it always tries the enter animation
    // unless one is already running.
    animateView(rightContainer, R.anim.a, View.VISIBLE);
  }
}
