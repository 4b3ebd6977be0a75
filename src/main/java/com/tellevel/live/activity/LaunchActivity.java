/*
 * Starts StartActivity unless the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, meaning an
 * existing task was brought forward, and always finishes itself.
 */
package com.tellevel.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LaunchActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            Intent intent = new Intent(this,StartActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
