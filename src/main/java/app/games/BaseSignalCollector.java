/*
 * Gathers ad signals, either for one banner and one rewarded request or for lists of keys, and
 * reports them through a listener once every request has finished. Each request is counted into a
 * TaskGroup with enter before the subclass hook runs. The hook must call leave when done, as
 * reportUnsupported does. Results and errors build up in one shared SignalsResult. The notifier
 * reads that result only after the group finishes.
 */
package app.games;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseSignalCollector implements BannerLoader {

    @Override
    public void collectSignals(Context activity, SignalsListener listener) {
        // enter is called before each hook so the group cannot finish before both requests are
        // counted.
        TaskGroup opener = new TaskGroup();
        SignalsResult signals = new SignalsResult();
        opener.enter();
        collectSignal(activity, true, opener, signals);
        opener.enter();
        collectSignal(activity, false, opener, signals);
        // Registered after every enter, so the notifier waits for all started requests.
        opener.notifyWhenDone(new SignalResultNotifier(listener, signals));
    }

    @Override
    public void collectSignalsForKeys(Context ctx, String[] bannerKeys, String[]rewardedKeys,
                                 SignalsListener listener) {
        TaskGroup opener = new TaskGroup();
        SignalsResult signals = new SignalsResult();
        // If both arrays are empty, no task is entered before notifyWhenDone is registered.
        for(String key : bannerKeys) {
            opener.enter();
            collectSignalForKey(ctx, key, true, opener, signals);
        }
        for(String key : rewardedKeys) {
            opener.enter();
            collectSignalForKey(ctx, key, false, opener, signals);
        }
        opener.notifyWhenDone(new SignalResultNotifier(listener, signals));
    }

    /**
     * Records the error and still leaves the group, so the pending notifier is not blocked by an
     * unsupported slot.
     */
    public void reportUnsupported(String slotId, TaskGroup opener, SignalsResult signals) {
        signals.setErrorMessage(String.format("Operation Not supported: %s.", slotId));
        opener.leave();
    }

    private class SignalResultNotifier implements Runnable {
        private SignalsListener listener;
        private SignalsResult signals;

        public SignalResultNotifier(SignalsListener listener, SignalsResult signals) {
            this.listener = listener;
            this.signals = signals;
        }

        @Override
        public void run() {
            // Collected signals take priority over errors. Example: if one key succeeds and
            // another is reported unsupported, the map has one entry and the listener gets its
            // JSON; the error is dropped. With no signals and no error the listener gets an empty
            // string, and only with no signals and an error does it get a failure.
            Map<String, String> results = signals.getSignals();
            if(results.size() > 0) {
                JSONObject jSONObject = new JSONObject(results);
                listener.onSignalsCollected(jSONObject.toString());
            } else if(signals.getErrorMessage() == null) {
                listener.onSignalsCollected("");
            } else {
                listener.onSignalsCollectionFailed(signals.getErrorMessage());
            }
        }
    }
}
