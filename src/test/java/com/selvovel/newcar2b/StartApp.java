package com.selvovel.newcar2b;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README: mvn -B test -Dtest=StartApp): the stand-in server, the launcher activity under
 * Robolectric, then each activity it starts, printing every screen reached with its visible texts.
 * With -Dlogin=true it also logs in with the stand-in's seed account.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        AppRunner.startServer();
        Activity screen = AppRunner.launch();
        boolean login = Boolean.getBoolean("login");
        while (screen != null) {
            AppRunner.settle(1500);
            System.out.println("== " + screen.getClass().getSimpleName() + " ==");
            for (String t : AppRunner.texts(screen)) System.out.println("   " + t);
            if (login && screen.findViewById(R.id.et_username) != null) {
                login = false;
                screen = AppRunner.login(screen, com.selvovel.stub.StubServer.USER, com.selvovel.stub.StubServer.PASSWORD);
            } else {
                screen = AppRunner.next(8000);
            }
        }
    }
}
