// Stand-in for com.google.firebase:firebase-auth's FirebaseUser (not served): an anonymous user.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
