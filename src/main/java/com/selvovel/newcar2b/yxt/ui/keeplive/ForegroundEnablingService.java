package com.selvovel.newcar2b.yxt.ui.keeplive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ForegroundEnablingService extends Service {

	private static final int NOTIFICATION_ID = 10;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// This service only works while ForegroundService is running; starting it earlier crashes
		// with a RuntimeException.
		if (ForegroundService.instance == null){
			throw new RuntimeException(ForegroundService.class.getSimpleName() + " not running");
		}

		// Move same notification from ForegroundService instance to this
		// service in order to get rid of it
		startForeground(ForegroundService.instance);
		// Both services use NOTIFICATION_ID 10, so the notification passes to this service before
		// it stops.
		startForeground(this);
		// Stop this service
		stopForeground(true);
		stopSelf();
		// Don't start again if killed
		return START_NOT_STICKY;
	}

	/**
	 * Runs notification
	 * @param service Service which instance will be used to create the
	 *                notification
	 */
	private static void startForeground(Service service){
		service.startForeground(
				NOTIFICATION_ID, new Notification.Builder(service).getNotification()
		);
	}
}
