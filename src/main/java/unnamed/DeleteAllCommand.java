/*
 * A command that empties a buffer by replacing its text, from 0 to the content length, with an
 * empty string; any two instances are equal.
 */
package unnamed;

public final class DeleteAllCommand implements Command {

    @Override
    public final void execute(CommandBuffer buffer) {
        buffer.replace(0, "", ((TextStorage) buffer.content).getLength());
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof DeleteAllCommand;
    }

    @Override
    public final int hashCode() {
        return ClassRefs.factory.getKotlinClass(DeleteAllCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "DeleteAllCommand()";
    }
}
