/*
 * Wraps a message whose text form is prefixed with "Config error: ", a null message showing as
 * empty.
 */
package app.games;

public class ConfigError
{

	private String message;


	public ConfigError(String message)
	{
		this.message = message;
	}


	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Config error: ");
		sb.append(message != null ? message : "");
		return sb.toString();
	}
}
