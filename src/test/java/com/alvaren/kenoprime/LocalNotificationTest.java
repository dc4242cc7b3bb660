/*
 * Checks the local reminder bridge through Robolectric's alarm and notification shadows. Showing a
 * reminder schedules a wake-up alarm whose pending intent, once fired and the looper idled, posts
 * the message under the given id, and cancelling clears every scheduled alarm.
 */
package com.alvaren.kenoprime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class LocalNotificationTest extends GameTest {

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmAtNowPlusDelayPostsTheMessageUnderItsId() throws Exception {
        // Delay and id arrive as strings; a delay of "3600" counts as seconds, so the alarm must
        // fall 3,600,000 ms after now.
        Native.showLocalNotification("Your free coins are waiting", "3600", "1005");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The app reads Robolectric's clock, which stands still while the test runs.
        assertEquals(ShadowSystem.currentTimeMillis() + 3_600_000L, alarm.triggerAtTime);

        alarm.operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1005);
        assertEquals("Your free coins are waiting", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelClearsEveryReminderWhateverItsArgument() {
        Native.showLocalNotification("first", "60", "1000");
        Native.showLocalNotification("last", "60", "1018");
        assertEquals(2, alarms().getScheduledAlarms().size());
        // The id passed matches neither scheduled reminder, yet both alarms go, so cancel ignores
        // its argument.
        Native.cancelLocalNotification("1005");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
