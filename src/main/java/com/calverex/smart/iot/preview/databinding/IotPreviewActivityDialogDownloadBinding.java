/*
 * View binding for the download dialog layout. inflate builds the view tree from
 * downloadDialogLayout, and bind looks up the progress view, overlay, title and subtitle by id and
 * stores them in final fields. bind throws a NullPointerException naming the first id it cannot
 * find, so a layout missing any of the four views fails at binding rather than later.
 */
package com.calverex.smart.iot.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.iot.preview.R;
import com.calverex.smart.uispecs.component.circleprogress.CircleProgressView;

public final class IotPreviewActivityDialogDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private IotPreviewActivityDialogDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull CircleProgressView progressView, @NonNull View overlayView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.overlayView = overlayView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IotPreviewActivityDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IotPreviewActivityDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, and attached below only when asked; attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.downloadDialogLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IotPreviewActivityDialogDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id holds exactly the missing view's
    // id. For example, if titleView is absent, progressView and overlayView were found and the
    // message names titleView's resource.
    missingId: {
      id = R.id.progressView;
      CircleProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top view must be one.
      return new IotPreviewActivityDialogDownloadBinding((FrameLayout) rootView, progressView,
          overlayView, titleView, subtitleView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
