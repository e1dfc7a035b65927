package com.calverex.smart.speech.activity;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * The AI assistant's speech screen as the speech protocol opens it (a new task, no extras): it
 * hands on to the assistant's voice call (route ai_phone, which asks for the assistant's terms
 * first where they are not agreed) and closes.
 */
public class SpareTireActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UrlRouter.execute(UrlRouter.makeBuilder(this, "ai_phone"));
        finish();
    }
}
