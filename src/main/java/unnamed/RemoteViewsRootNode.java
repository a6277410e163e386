/*
 * Root container node of a widget tree: it holds a modifier and the child nodes that ContainerNode
 * manages. copy builds a deep copy: it copies each child recursively and shares the same modifier
 * object, which cannot change the original's children. toString prints the modifier followed by
 * the children's text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemoteViewsRootNode extends ContainerNode {
    public final int id;
    public WidgetModifier modifier;

    public RemoteViewsRootNode(int i) {
        super(i, 2);
        this.id = i;
        // A new root starts with the Unit2.EMPTY modifier until setModifier replaces it.
        this.modifier = Unit2.EMPTY;
    }

    @Override // unnamed.WidgetNode
    public final WidgetModifier getModifier() {
        return this.modifier;
    }

    @Override // unnamed.WidgetNode
    public final void setModifier(WidgetModifier modifier) {
        this.modifier = modifier;
    }

    @Override // unnamed.WidgetNode
    public final WidgetNode copy() {
        // The copy keeps this node's id. The modifier is shared by reference, while every child is
        // copied through its own copy method.
        RemoteViewsRootNode remoteViewsRootNode = new RemoteViewsRootNode(this.id);
        remoteViewsRootNode.modifier = this.modifier;
        ArrayList<WidgetNode> arrayList = this.children;
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList));
        Iterator<WidgetNode> it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(it.next().copy());
        }
        // The children are added only after all copies are made, in their original order.
        remoteViewsRootNode.children.addAll(arrayList2);
        return remoteViewsRootNode;
    }

    @Override
    public final String toString() {
        return "RemoteViewsRoot(modifier=" + this.modifier + ", children=[\n" + childrenToString() + "\n])";
    }
}
