/*
 * Checks method arguments through ValidationHelper.validate and turns an IllegalArgumentException
 * into a true result plus a fatal exception event logged with ApsLog. The static block creates one
 * instance only so that the private constructor sets rethrowOnError to false, and while the flag
 * is false failures are logged rather than thrown.
 */
package app.games;

import com.amazon.aps.shared.analytics.APSEventSeverity;
import com.amazon.aps.shared.analytics.APSEventType;

public class ArgumentValidator {

    private static boolean rethrowOnError;

    static {
        new ArgumentValidator();
    }

    private ArgumentValidator() {
        rethrowOnError = false;
    }

    /**
     * Returns true when validation failed and false when it passed; if rethrowOnError were true,
     * the exception would propagate instead of being logged.
     */
    public static boolean validateArguments(Object... items) {
        boolean argInvalid = false;
        try {
            ValidationHelper.validate(items);
        } catch (IllegalArgumentException e) {
            argInvalid = true;
            if (rethrowOnError) {
                throw e;
            }
            ApsLog.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Invalid argument for calling the method", e);
        }
        return argInvalid;
    }
}
