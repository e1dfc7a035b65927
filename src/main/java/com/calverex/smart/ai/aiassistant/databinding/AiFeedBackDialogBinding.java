/*
 * Binds a feedback layout whose root is a ScrollView, holding typed references to twelve child
 * views found by id. inflate creates the view tree detached, attaches it to a parent only on
 * request, and hands it to bind; bind can also be called directly on an existing view. The lookups
 * run in the order the fields are declared, and the first missing id aborts binding with a
 * NullPointerException naming that resource. Every field of a returned binding is therefore
 * non-null.
 */
package com.calverex.smart.ai.aiassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calverex.smart.ai.aiassistant.R;
import com.calverex.smart.widget.ThingEditText;

public final class AiFeedBackDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Unlike the children, it is not found by id; it is the view
   * passed to bind, cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ThingEditText editText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView option1Text;

  @NonNull
  public final TextView option2Text;

  @NonNull
  public final TextView option3Text;

  @NonNull
  public final TextView option4Text;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView hintText;

  private AiFeedBackDialogBinding(@NonNull ScrollView rootScrollView,
      @NonNull FlexboxLayout flexLayout, @NonNull FrameLayout frameLayout,
      @NonNull ThingEditText editText, @NonNull TextView titleText, @NonNull TextView descText,
      @NonNull TextView option1Text, @NonNull TextView option2Text, @NonNull TextView option3Text,
      @NonNull TextView option4Text, @NonNull ImageView iconImage, @NonNull Button submitButton,
      @NonNull TextView hintText) {
    this.rootScrollView = rootScrollView;
    this.flexLayout = flexLayout;
    this.frameLayout = frameLayout;
    this.editText = editText;
    this.titleText = titleText;
    this.descText = descText;
    this.option1Text = option1Text;
    this.option2Text = option2Text;
    this.option3Text = option3Text;
    this.option4Text = option4Text;
    this.iconImage = iconImage;
    this.submitButton = submitButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * The inflater never attaches the view itself; attachment happens only through addView when
   * attachToParent is true, which needs a non-null parent. Binding then follows, so a layout
   * missing any of the twelve children throws here.
   */
  @NonNull
  public static AiFeedBackDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFeedBackDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to the failing lookup. The code
    // after the block turns that id into a name for the error, and the constructor is never
    // reached.
    missingId: {
      id = R.id.m;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.n;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.o;
      ThingEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.p;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.q;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.r;
      TextView option1Text = ViewBindings.findChildViewById(rootView, id);
      if (option1Text == null) {
        break missingId;
      }

      id = R.id.s;
      TextView option2Text = ViewBindings.findChildViewById(rootView, id);
      if (option2Text == null) {
        break missingId;
      }

      id = R.id.t;
      TextView option3Text = ViewBindings.findChildViewById(rootView, id);
      if (option3Text == null) {
        break missingId;
      }

      id = R.id.N;
      TextView option4Text = ViewBindings.findChildViewById(rootView, id);
      if (option4Text == null) {
        break missingId;
      }

      id = R.id.O;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.P;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.Q;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // All twelve children were found. The root is assumed to be a ScrollView; if it is not,
      // ClassCastException is thrown here, after every child lookup has passed.
      return new AiFeedBackDialogBinding((ScrollView) rootView, flexLayout, frameLayout, editText,
          titleText, descText, option1Text, option2Text, option3Text, option4Text, iconImage,
          submitButton, hintText);
    }
    // id holds the first id whose lookup returned null. getResourceName makes it readable, and the
    // message is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
