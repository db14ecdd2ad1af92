package com.lanmeza.mqttchat.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lanmeza.mqttchat.core.store.SharedPreferencesClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void storedChoicesComeBackOnlyForALoggedUser() {
        Context context = RuntimeEnvironment.getApplication();
        new Settings(context).setAcOk(false);
        assertTrue("no logged user: defaults", new Settings(context).isAcOk());

        SharedPreferencesClass.insertDataInt(context, "userId", 7);
        assertFalse(new Settings(context).isAcOk());
    }
}
