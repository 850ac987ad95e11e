/*
 * Holds client configuration: flags with plain getters and setters, an account id, a parameter map
 * and an optional host override. parseApiParams returns a map but does not store it, so its result
 * reaches getApiParams2 only through setApiParams. setHost checks a value before keeping it, and
 * clearHost drops it.
 */
package app.games;

import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class ApiConfig
{

	private static final String TAG = "vi2";

	private String host = null;
	private boolean cacheEnabled = false;
	private boolean debugEnabled = false;
	private boolean testMode = false;
	private boolean optOut = false;
	private boolean verbose = false;
	private boolean strictMode = false;
	private boolean secure = false;
	private Map<String, String> apiParams;
	private String accountId;
	private boolean trackingEnabled = false;


	/**
	 * Splits on commas, then each pair on '='. Keys are trimmed but values are not, and a later
	 * duplicate key overwrites an earlier one. Example: " a=1,b=,=x,c=2=3" gives {a:"1", b:"",
	 * c:"2"}. For "b=", split drops the trailing empty part, so b gets an empty value. "=x" has an
	 * empty key and is skipped. For c, only the text before the second '=' is kept. A null input
	 * throws inside the try and yields an empty map.
	 */
	public Map<String, String> parseApiParams(String params)
	{
		try {
			Map<String, String> apiParams = new HashMap<>();
			String[] paramPairs = params.split(",");
			for (String pair : paramPairs) {
				String[] splitPair = pair.split("=");
				// A pair made only of '=' signs, such as "=", splits to an empty array.
				if (splitPair.length == 0) {
					continue;
				}

				if (splitPair.length == 1) {
					Log.w(TAG, "getApiParams: key: " + splitPair[0] + " has an empty value");
					apiParams.put(splitPair[0].trim(), "");
				} else {
					if (!TextUtils.isEmpty(splitPair[0])) {
						apiParams.put(splitPair[0].trim(), splitPair[1]);
					} else {
						Log.w(TAG, "getApiParams: key is missing");
					}
				}
			}
			return apiParams;
		} catch (Exception e) {
			Log.e(TAG, "getApiParams() | invalid params");
			return new HashMap<>(0);
		}
	}


	public Map<String, String> getApiParams2()
	{
		return apiParams;
	}


	public boolean isSecure()
	{
		return secure;
	}


	public String getAccountId()
	{
		return accountId;
	}


	public boolean isDebugEnabled()
	{
		return debugEnabled;
	}


	public boolean isTestMode()
	{
		return testMode;
	}

	// Only hosts under the Taboola domains are accepted; anything else clears the override
	public void setHost(String host)
	{
		// An unchanged value, null included, is ignored. Otherwise the value must contain "http",
		// parse as a URI and have a host ending in one of two suffixes, and it is then stored
		// whole, scheme and path included. Any other outcome clears the override, including a null
		// argument or a URI without a host, whose exception is logged.
		if (!TextUtils.equals(host, this.host)) {
			try {
				if (!host.contains("http")) {
					throw new Exception("Trying to override host name with extra property failed. An http:// or https:// prefix must be added.");
				}
				String uriHost = new URI(host).getHost();
				if ((uriHost.endsWith("cyratra.com")) || (uriHost.endsWith("taboolasyndication.com"))) {
					this.host = host;
				} else {
					this.host = null;
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
				this.host = null;
			}
		}
	}

	public String getHost2()
	{
		return host;
	}


	public boolean isStrictMode()
	{
		return strictMode;
	}


	public boolean isVerbose()
	{
		return verbose;
	}


	public boolean isOptOut()
	{
		return optOut;
	}


	public boolean isCacheEnabled()
	{
		return cacheEnabled;
	}

	public void clearHost()
	{
		this.host = null;
	}

	public void setApiParams(Map<String, String> apiParams)
	{
		this.apiParams = apiParams;
	}


	public void setTrackingEnabled(boolean trackingEnabled)
	{
		this.trackingEnabled = trackingEnabled;
	}

	public void setSecure(boolean secure)
	{
		this.secure = secure;
	}

	public void setAccountId(String accountId)
	{
		this.accountId = accountId;
	}

	public void setDebugEnabled(boolean debugEnabled)
	{
		this.debugEnabled = debugEnabled;
	}

	public void setTestMode(boolean testMode)
	{
		this.testMode = testMode;
	}

	public void setStrictMode(boolean strictMode)
	{
		this.strictMode = strictMode;
	}

	public void setVerbose(boolean verbose)
	{
		this.verbose = verbose;
	}

	public void setOptOut(boolean optOut)
	{
		this.optOut = optOut;
	}


	public void setCacheEnabled(boolean cacheEnabled)
	{
		this.cacheEnabled = cacheEnabled;
	}

}
