/*
 * Empty abstract activity base that only extends AppCompatActivity.
 */
package com.tuya.smart.api.base;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseFrameworkActivity extends AppCompatActivity {
}
