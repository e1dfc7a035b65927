/*
 * Wraps the layout R.layout.k, a FrameLayout root holding one PersonalThirdPartyViewStub. inflate
 * builds it, and bind checks that the stub is present before the binding is made.
 */
package com.calverex.smart.personal.center.plug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calverex.smart.personal.center.plug.R;
import com.calverex.smart.personal.center.plug.widget.PersonalThirdPartyViewStub;

/**
 * The personal centre's third-party services row: the card's place (the component stub).
 */
public final class PersonalItemThirdServiceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under R.id.third_party_stub and non-null in any built binding.
   */
  @NonNull
  public final PersonalThirdPartyViewStub thirdPartyStub;

  private PersonalItemThirdServiceBinding(@NonNull FrameLayout rootView, @NonNull PersonalThirdPartyViewStub thirdPartyStub) {
    this.rootView = rootView;
    this.thirdPartyStub = thirdPartyStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemThirdServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the FrameLayout root itself reaches bind; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemThirdServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id bind checks; when it is absent, id names it in the exception below.
      id = R.id.third_party_stub;
      PersonalThirdPartyViewStub thirdPartyStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyStub == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new PersonalItemThirdServiceBinding((FrameLayout) rootView, thirdPartyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
