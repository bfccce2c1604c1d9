package com.dorlato.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The build's smoke test: Robolectric finds the manifest and the resource package aapt2 linked, and
 * starts the app's own Application class (App) from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {

    @Test
    public void appStartsWithItsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        assertEquals("com.dorlato.driver", context.getPackageName());
        assertFalse(context.getString(R.string.app_name).isEmpty());
    }
}
