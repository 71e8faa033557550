/*
 * Launcher screen with no layout that only starts the playback service, so the user controls
 * playback through the service's notification.
 */
package com.appfile.deutchlandradiokultur.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appfile.deutchlandradiokultur.service.PlayerService;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, PlayerService.class));
    }
}
