/*
 * Probes the classpath once, during class initialization, for three optional sign-in libraries and
 * exposes the results as constant flags.
 */
package app.games;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class LibraryDetector {

    public static final boolean hasGitHubSignIn = isClassPresent("com.firebase.ui.auth.data.remote.GitHubSignInHandler");
    public static final boolean hasFacebookLogin = isClassPresent("com.facebook.login.LoginManager");
    public static final boolean hasTwitterAuth = isClassPresent("com.twitter.sdk.android.core.identity.TwitterAuthClient");

    /**
     * Class.forName also initializes a class it finds; only ClassNotFoundException counts as
     * absent, and any other error propagates.
     */
    private static boolean isClassPresent(String className) {
        boolean isFound;
        try {
            Class.forName(className);
            isFound = true;
        } catch (ClassNotFoundException e) {
            isFound = false;
        }

        return isFound;
    }
}
