package com.zensaza.app.ui.login;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Retrofit tells Android by the VM's name, which on the host JVM is not "Dalvik", and would then answer on
 * OkHttp's threads. This gives it its Android platform, which answers on the main thread as on a device.
 * Use with {@code @Config(instrumentedPackages = "retrofit2", shadows = ShadowRetrofitPlatform.class)}.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    private static Object android;

    @Implementation
    protected static Object get() throws ClassNotFoundException {
        if (android == null) android = ReflectionHelpers.callConstructor(Class.forName("retrofit2.Platform$Android"));
        return android;
    }
}
