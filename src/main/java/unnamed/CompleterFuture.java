/*
 * Future whose state description shows the tag of its owning completer, or a fixed notice once
 * that completer can no longer be reached.
 */
package unnamed;

public final class CompleterFuture extends FutureBase {
    public final CompleterReference owner;

    public CompleterFuture(CompleterReference owner) {
        this.owner = owner;
    }

    @Override // unnamed.FutureBase
    public final String describeState() {
        // The completer is read through a reference that can return null; in that case the fixed
        // message replaces the tag.
        FutureCompleter completer = (FutureCompleter) this.owner.completerRef.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return StringFormatter.join("tag=[", String.valueOf(completer.tag), "]");
    }
}
