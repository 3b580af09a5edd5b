package com.dalriro.tasker;

import com.dalriro.tasker.utils.SharePreferencesLoader;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import stubserver.TaskerServer;

/**
 * The application Robolectric starts (robolectric.properties): AppDalriRo itself, after the host's
 * steps that Robolectric skips. On a device Firebase's init provider initialises FirebaseApp before
 * the application's onCreate, and Facebook's provider initialises its SDK; here the app's base-URL
 * setting also points it at the replacement server, which runs in this process.
 */
public class HostApplication extends AppDalriRo {
    public static TaskerServer server;

    @Override
    public void onCreate() {
        // Each test starts on the server's starting data.
        if (server != null) {
            server.stop();
        }
        server = TaskerServer.start(0);
        SharePreferencesLoader.getInstance().setupContext(this).build();
        SharePreferencesLoader.getInstance().saveValueToSharedPreferences("BASE_URL", server.baseUrl());
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        super.onCreate();
    }
}
