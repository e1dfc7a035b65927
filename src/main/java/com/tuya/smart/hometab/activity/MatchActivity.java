/*
 * Empty activity that the home router opens for the "match" key.
 */
package com.tuya.smart.hometab.activity;

import android.app.Activity;

public class MatchActivity extends Activity {

    public MatchActivity() {
    }
}
