// Stand-in for com.google.firebase:firebase-auth (not served): a sign-in service that signs in an
// anonymous user on this device only. Members: getInstance, getCurrentUser, signInAnonymously.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Every call makes a new uid here, unlike Firebase, which returns the anonymous user already
     * signed in.
     */
    public Task<AuthResult> signInAnonymously() {
        final FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
