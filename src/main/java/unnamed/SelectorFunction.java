/*
 * Packs thirty unrelated single-argument functions into one Function1 class. Each SELECTOR_n
 * singleton stores n as its case label, and invoke switches on that label to run the matching
 * body. The bodies test UI nodes and declarations, set marker properties, format map entries, wrap
 * classes, convert colors and check tree nodes. Most cases cast the argument to the type they
 * expect, so an argument of another type throws ClassCastException. Labels 0 to 28 have explicit
 * cases; label 29, and any other value, falls to the default branch.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SelectorFunction extends FunctionBase implements Function1 {
    /**
     * Every instance has arity 1; the second argument selects the body that invoke runs.
     */
    public static final SelectorFunction SELECTOR_0 = new SelectorFunction(1,0);
    public static final SelectorFunction SELECTOR_1 = new SelectorFunction(1,1);
    public static final SelectorFunction SELECTOR_2 = new SelectorFunction(1, 2);
    public static final SelectorFunction SELECTOR_3 = new SelectorFunction(1, 3);
    public static final SelectorFunction SELECTOR_4 = new SelectorFunction(1, 4);
    public static final SelectorFunction SELECTOR_5 = new SelectorFunction(1, 5);
    public static final SelectorFunction SELECTOR_6 = new SelectorFunction(1, 6);
    public static final SelectorFunction SELECTOR_7 = new SelectorFunction(1, 7);
    public static final SelectorFunction SELECTOR_8 = new SelectorFunction(1, 8);
    public static final SelectorFunction SELECTOR_9 = new SelectorFunction(1, 9);
    public static final SelectorFunction SELECTOR_10 = new SelectorFunction(1, 10);
    public static final SelectorFunction SELECTOR_11 = new SelectorFunction(1, 11);
    public static final SelectorFunction SELECTOR_12 = new SelectorFunction(1, 12);
    public static final SelectorFunction SELECTOR_13 = new SelectorFunction(1, 13);
    public static final SelectorFunction SELECTOR_14 = new SelectorFunction(1, 14);
    public static final SelectorFunction SELECTOR_15 = new SelectorFunction(1, 15);
    public static final SelectorFunction SELECTOR_16 = new SelectorFunction(1, 16);
    public static final SelectorFunction SELECTOR_17 = new SelectorFunction(1, 17);
    public static final SelectorFunction SELECTOR_18 = new SelectorFunction(1, 18);
    public static final SelectorFunction SELECTOR_19 = new SelectorFunction(1, 19);
    public static final SelectorFunction SELECTOR_20 = new SelectorFunction(1, 20);
    public static final SelectorFunction SELECTOR_21 = new SelectorFunction(1, 21);
    public static final SelectorFunction SELECTOR_22 = new SelectorFunction(1, 22);
    public static final SelectorFunction SELECTOR_23 = new SelectorFunction(1, 23);
    public static final SelectorFunction SELECTOR_24 = new SelectorFunction(1, 24);
    public static final SelectorFunction SELECTOR_25 = new SelectorFunction(1, 25);
    public static final SelectorFunction SELECTOR_26 = new SelectorFunction(1, 26);
    public static final SelectorFunction SELECTOR_27 = new SelectorFunction(1, 27);
    public static final SelectorFunction SELECTOR_28 = new SelectorFunction(1, 28);
    public static final SelectorFunction SELECTOR_29 = new SelectorFunction(1, 29);

    /**
     * Fixed at construction; any value outside 0 to 28 runs the default body.
     */
    public final int $caselabel;

    public SelectorFunction(int arity, int caseIndex) {
        super(arity);
        this.$caselabel = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$caselabel) {
            case 0:
                // A predicate that accepts everything, whatever the argument.
                return Boolean.TRUE;
            case 1:
                // True when the node's configuration has FILTER_KEY; case 3 performs the same
                // check.
                return ((UiNode) obj).getConfig().properties.containsKey(NodeProperties.FILTER_KEY);
            case 2: {
                LocalScope scope = (LocalScope) obj;
                scope.getClass();
                LocalValues.read(scope, PlatformLocals.TRACKED);
                // TRACKED is read first, and then the CONTEXT local supplies the Resources that
                // are returned.
                return ((Context) LocalValues.read(scope, PlatformLocals.CONTEXT)).getResources();
            }
            case 3:
                return ((UiNode) obj).getConfig().properties.containsKey(NodeProperties.FILTER_KEY);
            case 4:
                ((PropertyReceiver) obj).set(NodeProperties.MARKER_KEY, Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                ((PropertyReceiver) obj).set(NodeProperties.SECOND_MARKER_KEY, Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9: {
                // Returns the Boolean it received, and a null argument throws at booleanValue;
                // case 10 is identical.
                Boolean flag = (Boolean) obj;
                flag.booleanValue();
                return flag;
            }
            case 10: {
                Boolean flag = (Boolean) obj;
                flag.booleanValue();
                return flag;
            }
            case 11: {
                // Formats an entry as key=value and prints arrays element by element: key ids with
                // int[]{1, 2} gives ids=[1, 2].
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                String text;
                if (value instanceof boolean[]) {
                    text = Arrays.toString((boolean[]) value);
                } else if (value instanceof char[]) {
                    text = Arrays.toString((char[]) value);
                } else if (value instanceof byte[]) {
                    text = Arrays.toString((byte[]) value);
                } else if (value instanceof short[]) {
                    text = Arrays.toString((short[]) value);
                } else if (value instanceof int[]) {
                    text = Arrays.toString((int[]) value);
                } else if (value instanceof float[]) {
                    text = Arrays.toString((float[]) value);
                } else if (value instanceof long[]) {
                    text = Arrays.toString((long[]) value);
                } else if (value instanceof double[]) {
                    text = Arrays.toString((double[]) value);
                } else if (value instanceof Object[]) {
                    text = Arrays.toString((Object[]) value);
                } else {
                    // A null value throws here. Arrays nested inside an Object[] print as identity
                    // strings, not as their contents.
                    text = value.toString();
                }
                return key + "=" + text;
            }
            case 12:
                // Returns the argument unchanged, as case 13 does.
                return obj;
            case 13:
                return obj;
            case 14: {
                MemberDecl decl = (MemberDecl) obj;
                decl.getClass();
                // True when the declaration's fully qualified name is in SpecialMembers.NAMES.
                return CollectionsKt.contains((Iterable) SpecialMembers.NAMES, DeclNames.fqNameOf(decl));
            }
            case 15: {
                MemberDecl decl = (MemberDecl) obj;
                decl.getClass();
                // Like case 14, but also requires a FunctionDecl. The instanceof test runs first,
                // so non-functions skip the name lookup.
                return decl instanceof FunctionDecl
                        && CollectionsKt.contains((Iterable) SpecialMembers.NAMES, DeclNames.fqNameOf(decl));
            }
            case 16: {
                Class type = (Class) obj;
                type.getClass();
                // Wraps the non-null class in a ClassHandle; case 17 wraps it in a ClassMirror
                // instead.
                return new ClassHandle(type);
            }
            case 17: {
                Class type = (Class) obj;
                type.getClass();
                return new ClassMirror(type);
            }
            case 18: {
                TypeNode type = (ResolvedType) obj;
                type.getClass();
                // Tests the unwrapped type, not the ResolvedType itself.
                return type.unwrap() instanceof SpecialTypeNode;
            }
            case 19:
                ((FunctionDecl) obj).getClass();
                return null;
            case 20:
                ((FunctionDecl) obj).getClass();
                return null;
            case 21:
                ((FunctionDecl) obj).getClass();
                return null;
            case 22: {
                MemberDecl decl = (MemberDecl) obj;
                decl.getClass();
                return Paddings.describe(decl);
            }
            case 23: {
                // Converts the color into the TARGET space, then reorders the channels so the
                // fourth comes first: channels (a, b, c, d) become Vector4(d, a, b, c).
                long converted = PackedColor.convert(((PackedColor) obj).value, ColorSpaceSet.TARGET);
                float first = PackedColor.firstChannel(converted);
                float second = PackedColor.secondChannel(converted);
                float third = PackedColor.thirdChannel(converted);
                float fourth = PackedColor.fourthChannel(converted);
                return new Vector4(fourth, first, second, third);
            }
            case 24:
                ((Number) obj).longValue();
                return Unit.INSTANCE;
            case 25: {
                TreeNode node = (TreeNode) obj;
                LayoutTreeNode layoutNode = node instanceof LayoutTreeNode ? (LayoutTreeNode) node : null;
                // Only a LayoutTreeNode flagged deactivated fails; any other TreeNode passes, and
                // Unit is returned.
                if (layoutNode != null && layoutNode.deactivated) {
                    StateChecks.fail("Apply is called on deactivated node " + node);
                }
                return Unit.INSTANCE;
            }
            case 26:
                // True for every element except ExcludedElement instances. A null argument also
                // yields true, because instanceof is false for null.
                return !((NodeElement) obj instanceof ExcludedElement);
            case 27: {
                ListItem item = (ListItem) obj;
                item.getClass();
                // Wraps the non-null item, always with 1 as the second argument.
                return new ItemBinding(item, 1);
            }
            case 28: {
                // Case 28 and the default require a FloatMatrix argument and throw on null when
                // values is read; otherwise they return Unit.
                float[] values = ((FloatMatrix) obj).values;
                return Unit.INSTANCE;
            }
            default: {
                float[] values = ((FloatMatrix) obj).values;
                return Unit.INSTANCE;
            }
        }
    }
}
