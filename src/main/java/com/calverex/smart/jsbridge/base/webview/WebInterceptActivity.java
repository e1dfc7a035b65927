package com.calverex.smart.jsbridge.base.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown instead of the web page when the route's URL check finds the address ("interceptUrl") on
 * no white list: it names the address and lets the user open it in the phone's browser.
 */
public class WebInterceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("interceptUrl");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFFF2F3F5);
        TextView message = new TextView(this);
        message.setTextColor(0xFF1F1F1F);
        message.setGravity(Gravity.CENTER);
        message.setText(getString(com.calverex.smart.jsbridge.R.string.n) + "\n" + url);
        layout.addView(message);
        Button open = new Button(this);
        open.setText(android.R.string.ok);
        open.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // no browser on the phone: the page stays
                return;
            }
            finish();
        });
        layout.addView(open);
        setContentView(layout);
    }
}
