/*
 * Two fixed string arrays, longLabels and shortLabels, each holding two entries for display text.
 */
package app.config;

/**
 * UI label strings.
 */
public final class TextLabels {

	public static final String[] longLabels = new String[]{
		"\ufffd\ufffd\ufffd\u05bf\ufffd",
		"\ufffd\ufffd\ufffd\u05b9\ufffd"
	};

	public static final String[] shortLabels = new String[]{
		"\ufffd\ufffd",
		"\ufffd\ufffd"
	};
}
