// Stand-in for com.google.firebase:firebase-auth's AuthResult (not served).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
