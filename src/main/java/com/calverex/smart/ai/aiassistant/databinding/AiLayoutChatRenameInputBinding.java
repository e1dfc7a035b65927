/*
 * Binds a LinearLayout that wraps one ThingCommonClearEditText input field. The one-argument
 * inflate delegates with no parent and no attachment. The three-argument form inflates R.layout.E,
 * optionally adds the root to the parent, and passes it to bind. bind resolves the input by ID and
 * throws if it is absent.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public final class AiLayoutChatRenameInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonClearEditText input;

  private AiLayoutChatRenameInputBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonClearEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the layout params in the root's XML are not turned into
   * LayoutParams. A caller that attaches the root later has to supply its own.
   */
  @NonNull
  public static AiLayoutChatRenameInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static AiLayoutChatRenameInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiLayoutChatRenameInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.U0;
      ThingCommonClearEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new AiLayoutChatRenameInputBinding((LinearLayout) rootView, input);
    }
    // This line is reached only through break missingId, so id holds the ID that failed.
    // getResourceName turns that ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
