/*
 * Hosts one MessageFragment for the message type and source id passed in the intent extras. The
 * toolbar shows a right icon that opens push settings. During edit mode, refreshToolbar hides that
 * icon, shows the edit button and clears the navigation icon. A MessageEditComplete event restores
 * the icon and up navigation and blanks the title.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.theme.ThingTheme;

public class MessageDetailsActivity extends BaseMessageActivity {
  public int messageType;
  public String msgSrcId = "";

  private void openPushSetting(Context context) {
    UrlRouter.execute(new UrlBuilder(context, "push_setting"));
  }

  private void initToolbarActions() {
    if (getToolBar() != null) {


      setDisplayRightIconFirst(
          R.drawable.q, v -> {
            openPushSetting(this);
            // Tracks the push-settings tap after opening the settings route.
            StatUtils.track("4cIwfe6deeVcNzNdqL1SV");
          }
      ).setContentDescription(getString(R.string.v0));

      ImageView ivRight = getToolBar()
          .findViewById(com.calverex.smart.uispecs.R.id.G);
      ivRight.setColorFilter(ThingTheme.INSTANCE.getColor(this, com.calverex.smart.theme.R.color.r));

    }
    setDisplayHomeAsUpEnabled();
  }

  private void initView() {
    Bundle bundle = getIntent().getExtras();
    // A missing bundle or a type of 0 closes the screen, since 0 is the default when no type is
    // given.
    if (bundle == null || bundle.getInt("type", 0) == 0) {
      finish();
    } else {
      messageType = bundle.getInt("type");
      // Without a msg_src_id extra this stays null, overriding the empty-string default.
      msgSrcId = bundle.getString("msg_src_id", null);
    }
  }

  @Override
  protected void refreshToolbar() {
    // Called from the base class on each MessageInEdit event, so it runs on every change in the
    // selected count.
    ImageView ivRight = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.G);
    // 8 is the value of View.GONE, so the push-settings icon is hidden while editing.
    int i = 8;
    ivRight.setVisibility(i);
    showEditButton(true);
    // Clearing the navigation icon removes the up arrow during edit mode;
    // onEvent(MessageEditComplete) puts it back with setDisplayHomeAsUpEnabled.
    clearNavigationIcon();
  }

  @Override
  protected String getPageName() {
    return "MessageDetailsActivity";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.j);

    initToolbar();
    initToolbarActions();
    // initView must run before the fragment is built, because newInstance reads messageType and
    // msgSrcId from the extras it stores.
    initView();
    getSupportFragmentManager().beginTransaction().replace(
        R.id.s,
        MessageFragment.newInstance(messageType, getString(R.string.e), msgSrcId)
    ).commit();
  }

  /**
   * Undoes refreshToolbar: it shows the icon again, hides the edit button and restores up
   * navigation.
   */
  public void onEvent(MessageEditComplete event) {
    ImageView ivRight = getToolBar().findViewById(com.calverex.smart.uispecs.R.id.G);
    ivRight.setVisibility(View.VISIBLE);
    showEditButton(false);

    setTitle("");
    setDisplayHomeAsUpEnabled();
  }
}
