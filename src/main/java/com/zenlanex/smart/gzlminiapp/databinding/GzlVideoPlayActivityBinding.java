/*
 * Holds a CardView root and returns it from getRoot as ViewBinding requires; unlike the id-looking
 * bindings, the class declares no constructor, bind or inflate.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Video playback page layout.
 */
public final class GzlVideoPlayActivityBinding implements ViewBinding {

  @NonNull
  private CardView  rootLayout;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootLayout;
  }

}
