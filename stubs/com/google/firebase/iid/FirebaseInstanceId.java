/*
 * Stand-in for firebase-iid's FirebaseInstanceId, whose real form needs Google Play services and
 * Google's servers. The instance id is a random id made once for this install (this process).
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    public static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    public final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * An already completed task, so listeners run on the main thread at once.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
