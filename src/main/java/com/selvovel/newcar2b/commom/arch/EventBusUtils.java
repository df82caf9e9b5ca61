/*
 * Thin static wrappers over the default EventBus instance, plus a random long tag for telling
 * events apart.
 */
package com.selvovel.newcar2b.commom.arch;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** A new tag that tells one dialog's events from another's. */
    public static long getEventUUID() {
        // Takes the high 64 bits of a random UUID, so the value may be negative, and two tags are
        // unlikely but not guaranteed to differ.
        return UUID.randomUUID().getMostSignificantBits();
    }
}
