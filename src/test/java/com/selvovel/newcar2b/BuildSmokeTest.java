/*
 * Robolectric check that app_name has the same resource id in this module's R class and in the
 * onlineconfig one, and that it resolves to the expected label.
 */
package com.selvovel.newcar2b;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void appNameKeepsItsId() {
        assertEquals(com.selvovel.onlineconfig.R.string.app_name, R.string.app_name);
        assertEquals("车商助手", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
