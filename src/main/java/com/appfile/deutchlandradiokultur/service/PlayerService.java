/*
 * Foreground service that streams audio from the configured address through one MediaPlayer and
 * obeys play, pause and stop intents. Creation posts the notification and prepares the stream
 * asynchronously, and the nested receiver turns notification broadcasts into service starts.
 */
package com.appfile.deutchlandradiokultur.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

import unnamed.AppConfig;
import unnamed.PlayerNotification;

public class PlayerService extends Service {

    MediaPlayer player = new MediaPlayer();

    @Override
    public void onCreate() {
        startForeground(1, PlayerNotification.buildNotification(this));
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(AppConfig.streamUrl);
            // Returns at once, and the listener set above starts playback when preparation
            // finishes.
            player.prepareAsync();
        } catch (IOException e) {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ("com.appfile.deutchlandradiokultur.ACTION_PLAY".equals(action)) {
            player.start();
        } else if ("com.appfile.deutchlandradiokultur.ACTION_PAUSE".equals(action)) {
            player.pause();
        } else if ("com.appfile.deutchlandradiokultur.ACTION_STOP".equals(action)) {
            stopSelf();
        }
        // Not sticky: if the system kills the process, the service is not recreated and playback
        // does not resume by itself.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        player.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class RadioActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the broadcast's action but redirects the intent to this service.
            context.startService(intent.setClass(context, PlayerService.class));
        }
    }
}
