/*
 * Robolectric tests drive the service the way a user would. The activity launches it, the shadow
 * media player fakes the stream, and the notification buttons are pressed in turn. Each test
 * registers the stream's outcome before starting, because preparation begins during service
 * creation.
 */
package com.appfile.deutchlandradiokultur.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;

import com.appfile.deutchlandradiokultur.activity.MainActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    Application app = RuntimeEnvironment.getApplication();
    DataSource stream = DataSource.toDataSource(AppConfig.streamUrl);
    PlayerService service;

    /**
     * Takes the service intent that the activity queued, then runs create and one start command on
     * it.
     */
    void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        service = Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
    }

    void press(Notification n, int button, String title) throws Exception {
        assertEquals(title, n.actions[button].title);
        n.actions[button].actionIntent.send();
        // Idling the main looper delivers the broadcast, so the receiver queues the next service
        // start.
        ShadowLooper.idleMainLooper();
        // Robolectric only records started services, so the queued intent is passed to
        // onStartCommand by hand.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
    }

    @Test
    public void startOpenPausePlayStop() throws Exception {
        ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo());
        start();
        var player = service.player;
        // Passes because the empty MediaInfo lets preparation succeed, so the prepared listener
        // has already started playback.
        assertTrue(player.isPlaying());
        var n = shadowOf(service).getLastForegroundNotification();
        assertEquals(AppConfig.title, n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("MY-RADIO", n.getChannelId());
        n.contentIntent.send();
        assertEquals(MainActivity.class, shadowOf(shadowOf(app).getNextStartedActivity()).getIntentClass());
        press(n, 2, "Pause");
        assertFalse(player.isPlaying());
        press(n, 1, "Play");
        assertTrue(player.isPlaying());
        press(n, 0, "Stop");
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping is only recorded here, so onDestroy is called directly to check that release
        // moves the player to END.
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void streamThatCannotBeOpenedStopsTheService() {
        ShadowMediaPlayer.addException(stream, new IOException());
        start();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
