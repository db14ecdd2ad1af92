package com.zensaza.app.api;

import com.zensaza.app.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services. The base URL is read from Config.REST_SERVER_URL at each call, so a
 * new value applies to the services created after it.
 */
public class GitHubServiceGenerator {

    // The models mark every JSON field with @Expose; transient state stays out.
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.REST_SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Answers come on the main thread, as Retrofit's Android platform delivers them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
