/*
 * Runs phone-number sign-in through Firebase. sendVerificationCode starts verification, and each
 * outcome is passed to e as a ResultState. verifyCode builds a credential from the stored
 * verificationId and the code the user typed. That id arrives in onCodeSent, so verifyCode depends
 * on an earlier send, or on restoreState after the object is recreated. saveState and restoreState
 * carry the id in a Bundle under "verification_id".
 */
package app.games;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.firebase.ui.auth.data.model.PhoneNumberVerificationRequiredException;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class PhoneAuthViewModel extends com.firebase.ui.auth.viewmodel.aux<PhoneVerificationResult> {

    private String verificationId;
    private PhoneAuthProvider.ForceResendingToken resendToken;

    public PhoneAuthViewModel(Application application) {
        super(application);
    }

    public void restoreState(@Nullable Bundle outState) {
        if (verificationId == null && outState != null) {
            // Fills the id only when it is still empty, so a value already held by this object
            // wins over the saved one.
            verificationId = outState.getString("verification_id");
        }
    }

    public void saveState(@NonNull Bundle outState) {
        outState.putString("verification_id", verificationId);
    }

    public void verifyCode(String number, String code) {
        // The false here, against true in onVerificationCompleted, separates a typed code from the
        // completed-verification path.
        e(ResultState.success(new PhoneVerificationResult(number, PhoneAuthProvider.getCredential(verificationId, code), false)));
    }

    public void sendVerificationCode(@NonNull Activity activity, final String phoneNumber, boolean force) {
        // Loading is emitted first because every outcome below arrives later through the
        // callbacks.
        e(ResultState.loading());
        PhoneAuthOptions.Builder options = PhoneAuthOptions.newBuilder(f())
                .setPhoneNumber(phoneNumber)
                .setTimeout(120L, TimeUnit.SECONDS)
                .setActivity(activity)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
                        e(ResultState.success(new PhoneVerificationResult(phoneNumber, phoneAuthCredential, true)));
                    }

                    @Override
                    public void onVerificationFailed(@NonNull FirebaseException e) {
                        e(ResultState.failure(e));
                    }

                    @Override
                    public void onCodeSent(@NonNull String verficationId, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                        // The id and token are kept for verifyCode and for forced resends. The
                        // PhoneNumberVerificationRequiredException failure that follows tells
                        // observers that a code was sent and must be entered by hand.
                        verificationId = verficationId;
                        resendToken = forceResendingToken;

                        // Save verification ID and resending token so we can use them later
                        e(ResultState.failure(new PhoneNumberVerificationRequiredException(phoneNumber)));
                    }

                });
        if (force) {
            // Uses the token kept by the last onCodeSent in this object to ask for a resend to the
            // number.
            options.setForceResendingToken(resendToken);
        }
        PhoneAuthProvider.verifyPhoneNumber(options.build());
    }

}
