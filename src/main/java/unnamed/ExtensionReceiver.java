/*
 * Receiver value that pairs a SelectedItem with its FlexibleType and prints both.
 */
package unnamed;

public final class ExtensionReceiver extends ReceiverValueBase {
	public final SelectedItem value;

	public ExtensionReceiver(SelectedItem thisPointer, FlexibleType type) {
		super(checkType(type));
		this.value = thisPointer;
	}

	/**
	 * Runs inside the super call, so a null type fails before the base constructor sees it, with
	 * an IllegalArgumentException that names receiverType.
	 */
	private static FlexibleType checkType(FlexibleType type) {
		if (type == null) {
			String methodName = "<init>";
			String format;
			format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
			format = String.format(format, "receiverType", "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", methodName);
			throw new IllegalArgumentException(format);
		}
		return type;
	}

	@Override
	public final String toString() {
		// Produces text such as "T: Ext {x}", with the type first.
		String str = this.getType() + ": Ext {" + this.value + '}';
		return str;
	}
}
