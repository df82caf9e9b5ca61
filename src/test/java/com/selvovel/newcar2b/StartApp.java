package com.selvovel.newcar2b;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README: mvn -B test -Dtest=StartApp): the stand-in server, the launcher activity under
 * Robolectric, then each activity it starts, printing every screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppRunner.startServer();
        Activity screen = AppRunner.launch();
        while (screen != null) {
            AppRunner.settle(1500);
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            for (String t : AppRunner.texts(screen)) System.out.println("   " + t);
            screen = AppRunner.next(8000);
        }
    }
}
