package unnamed;

import java.util.regex.Pattern;

/**
 * Only holds NONE. Loading the class compiles the pattern once.
 */
public abstract class PlaceholderPattern {
	public static final int NONE = 0;

	static {
		// The compiled pattern is not kept.
		Pattern.compile("\\$\\{(.*?)\\}");
	}
}
