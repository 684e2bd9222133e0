/*
 * Stand-in for firebase-iid's InstanceIdResult (see FirebaseInstanceId): only the token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
