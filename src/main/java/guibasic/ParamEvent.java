package guibasic;

/**
 * A settings change: the key and its new value, handed to every ParamEventListener.
 */
public class ParamEvent {
	private String key;
	private String value;

	public ParamEvent(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
