/*
 * Binds one row of the scene type list: a LinearLayout holding a FAQ icon, an image view for the
 * type's icon, the type's name and a selection marker. inflate creates the row from its layout and
 * passes it to bind. bind finds the four children by id and either returns a holder or throws for
 * the first one missing.
 */
package com.calverex.smart.light.scene.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.light.scene.plug.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed view holder for the scene type row (R.layout.D): its FAQ icon, type icon, name and
 * selection mark; bind throws unless all exist.
 */
public final class LightSceneItemSceneTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faqIcon;

  @NonNull
  public final SimpleDraweeView sceneTypeIcon;

  @NonNull
  public final TextView sceneTypeName;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup, and callers can
   * change only general properties such as visibility without a cast.
   */
  @NonNull
  public final View selectedMark;

  private LightSceneItemSceneTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView faqIcon,
      @NonNull SimpleDraweeView sceneTypeIcon, @NonNull TextView sceneTypeName, @NonNull View selectedMark) {
    this.rootView = rootView;
    this.faqIcon = faqIcon;
    this.sceneTypeIcon = sceneTypeIcon;
    this.sceneTypeName = sceneTypeName;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightSceneItemSceneTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row gets layout params from parent but is attached only when asked, which suits list
    // adapters, since a RecyclerView attaches rows itself.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSceneItemSceneTypeBinding bind(@NonNull View rootView) {
    int id = R.id.faq_icon;
    ImageView faqIcon = ViewBindings.findChildViewById(rootView, id);
    if (faqIcon != null) {
      id = R.id.scene_type_icon;
      SimpleDraweeView sceneTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneTypeIcon != null) {
        id = R.id.scene_type_name;
        TextView sceneTypeName = ViewBindings.findChildViewById(rootView, id);
        if (sceneTypeName != null) {
          id = R.id.selected_mark;
          // The lookup order decides which id the error reports when several are absent: the first
          // missing one in the order faq, icon, name, mark.
          View selectedMark = ViewBindings.findChildViewById(rootView, id);
          if (selectedMark != null) {
            return new LightSceneItemSceneTypeBinding((LinearLayout) rootView, faqIcon, sceneTypeIcon,
                sceneTypeName, selectedMark);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
