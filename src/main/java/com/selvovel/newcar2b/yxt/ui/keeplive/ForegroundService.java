package com.selvovel.newcar2b.yxt.ui.keeplive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keep-alive service: runs in the foreground under notification 10, then starts
 * ForegroundEnablingService, which takes the same notification over and removes it.
 */
public class ForegroundService extends Service {

	private static final int NOTIFICATION_ID = 10;

	public static Service instance;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		instance = this;
		startForeground(NOTIFICATION_ID, new Notification.Builder(this).getNotification());
		startService(new Intent(this, ForegroundEnablingService.class));
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
