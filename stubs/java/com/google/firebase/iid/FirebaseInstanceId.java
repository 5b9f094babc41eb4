// Stand-in for Firebase Instance ID, which needs Google Play services and Google's servers: the
// token is made once on this install and kept in its preferences.
package com.google.firebase.iid;

import android.app.AppGlobals;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = AppGlobals.getInitialApplication().getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE);
        if (!prefs.contains("token")) {
            prefs.edit().putString("token", UUID.randomUUID().toString()).commit();
        }
        String token = prefs.getString("token", null);
        return Tasks.forResult(() -> token);
    }
}
