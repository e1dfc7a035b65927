/*
 * Holds typed references to the scene-type step screen, whose root is a LinearLayout: the step
 * indicator, the list of types and three buttons. Callers either call inflate, which creates the
 * tree and binds it, or bind an existing tree; both paths end in the same checks. bind looks up
 * the five children in a fixed order and stops at the first absent one.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.light.scene.plug.widget.LightStepIndicator;

/**
 * Typed view holder for layout light_scene_fragment_step_scene_type: the step indicator, the
 * scene type list and the next, manual and AI buttons; bind throws unless all exist.
 */
public final class LightSceneFragmentStepSceneTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aiCreateButton;

  @NonNull
  public final Button manualCreateButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A custom view class, so the view declared in the layout must be a LightStepIndicator, or
   * assigning the lookup's result fails with ClassCastException.
   */
  @NonNull
  public final LightStepIndicator stepIndicator;

  private LightSceneFragmentStepSceneTypeBinding(@NonNull LinearLayout rootView, @NonNull Button aiCreateButton,
      @NonNull Button manualCreateButton, @NonNull Button nextButton, @NonNull RecyclerView recyclerView,
      @NonNull LightStepIndicator stepIndicator) {
    this.rootView = rootView;
    this.aiCreateButton = aiCreateButton;
    this.manualCreateButton = manualCreateButton;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.stepIndicator = stepIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneFragmentStepSceneTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout params be resolved against
    // parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.light_scene_fragment_step_scene_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneFragmentStepSceneTypeBinding bind(@NonNull View rootView) {
    // The nested checks run in the order AI, manual, next, list, indicator. If the AI button
    // exists but manual_create_button does not, id still holds manual_create_button when control
    // falls through to the throw.
    int id = R.id.ai_create_button;
    Button aiCreateButton = ViewBindings.findChildViewById(rootView, id);
    if (aiCreateButton != null) {
      id = R.id.manual_create_button;
      Button manualCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (manualCreateButton != null) {
        id = R.id.next_button;
        Button nextButton = ViewBindings.findChildViewById(rootView, id);
        if (nextButton != null) {
          id = R.id.recycler_view;
          RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
          if (recyclerView != null) {
            id = R.id.step_indicator;
            LightStepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
            if (stepIndicator != null) {
              // The cast relies on the layout's root being a LinearLayout.
              return new LightSceneFragmentStepSceneTypeBinding((LinearLayout) rootView, aiCreateButton,
                  manualCreateButton, nextButton, recyclerView, stepIndicator);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
