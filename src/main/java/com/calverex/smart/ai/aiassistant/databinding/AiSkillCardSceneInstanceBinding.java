/*
 * Holds the views of the scene card layout. inflate creates the layout detached and hands its root
 * to bind, which finds the scene_list RecyclerView under it and stores both. A missing list makes
 * bind throw a NullPointerException naming the id's resource name, and a root that is not a
 * FrameLayout fails the cast.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ai.aiassistant.R;

/**
 * Binding for a scene answer's card (layout ai_skill_card_scene_instance): the list of its scenes.
 */
public final class AiSkillCardSceneInstanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView sceneList;

  private AiSkillCardSceneInstanceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView sceneList) {
    this.rootView = rootView;
    this.sceneList = sceneList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSkillCardSceneInstanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root that bind
    // expects; when attachToParent is true the root is added afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.ai_skill_card_scene_instance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiSkillCardSceneInstanceBinding bind(@NonNull View rootView) {
    int id = R.id.scene_list;
    RecyclerView sceneList = ViewBindings.findChildViewById(rootView, id);
    if (sceneList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new AiSkillCardSceneInstanceBinding((FrameLayout) rootView, sceneList);
  }
}
