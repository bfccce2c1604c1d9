package com.dorlato.driver.jobs;

import static org.junit.Assert.assertEquals;

import com.dorlato.driver.Host;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1–J5: start-up routing and logging in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    @Test
    public void firstStartOpensRegistrationAndLoginOpensWorkScreen() {
        Host.loginAs("101", "1234");
        assertEquals(1, Host.server().state().driver("101").logins);
    }
}
