/*
 * Builds the persistent player notification for the radio service. Its stop, play and pause
 * buttons each fire a broadcast carrying a distinct action string to
 * PlayerService.RadioActionReceiver. Tapping the body opens MainActivity on top of its parent
 * stack. On Android O and later it also registers the "MY-RADIO" channel that the builder targets,
 * so the channel exists before the notification is posted.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.appfile.deutchlandradiokultur.R;
import com.appfile.deutchlandradiokultur.activity.MainActivity;
import com.appfile.deutchlandradiokultur.service.PlayerService;

public class PlayerNotification {

    // FLAG_IMMUTABLE is added where the platform check asks for it
    public static int pendingIntentFlags = VersionCheck.requiresImmutableFlag() ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * Builds a fresh Notification on each call; the caller must post it, and may call this more
     * than once, for example to refresh the title.
     */
    public static Notification buildNotification(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        // Request code 202 differs from the action codes 201, 203 and 204, so this PendingIntent
        // stays separate from the broadcast ones.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(202, pendingIntentFlags);

        PendingIntent playIntent = createActionIntent(context, 204, "com.appfile.deutchlandradiokultur.ACTION_PLAY");
        PendingIntent pauseIntent = createActionIntent(context, 203, "com.appfile.deutchlandradiokultur.ACTION_PAUSE");
        PendingIntent stopIntent = createActionIntent(context, 201, "com.appfile.deutchlandradiokultur.ACTION_STOP");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MY-RADIO");

        // Actions appear in the order they are added: stop, then play, then pause.
        builder.addAction(R.drawable.img_cross_icon_notify, context.getString(R.string.stop), stopIntent);
        builder.addAction(R.drawable.img_play_icon_notify, context.getString(R.string.play), playIntent);
        builder.addAction(R.drawable.img_pause_icon_notify, context.getString(R.string.pause), pauseIntent);

        Bitmap largeIcon= BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setContentTitle(AppConfig.title);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        builder.setOngoing(true);
        builder.setChannelId("MY-RADIO");
        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();
        // Assigning replaces every flag that build() set with just these two, which together keep
        // the notification from being swiped away or cleared.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // Before O, channels do not exist and the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("MY-RADIO", AppConfig.title , NotificationManager.IMPORTANCE_HIGH);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notification;
    }

    /**
     * Each action gets its own request code and action string, so the system keeps one distinct
     * broadcast PendingIntent per button.
     */
    private static PendingIntent createActionIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayerService.RadioActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, pendingIntentFlags);
    }
}
