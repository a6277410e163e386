/*
 * Renders a message object as indented text by reflecting over the methods its class declares.
 * printToString writes a header and calls printFields. printFields pairs each public no-argument
 * get method with matching set and has methods to decide which fields to print, then hands each
 * value to printField. printField expands lists and maps into one entry per element, converts
 * names to snake_case, quotes strings and byte strings, and recurses into nested messages and map
 * entries with the indent raised by two. Unknown fields stored on the message are printed last,
 * each named by a number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextPrinter {

  /**
   * A shared run of 80 spaces that appendIndent copies from, so indenting never builds a new
   * string.
   */
  public static final char[] SPACES = new char[80];

  static {
    Arrays.fill(SPACES, ' ');
  }

  /**
   * Appends in chunks of at most 80 characters. For example, indent 100 appends 80 spaces and then
   * 20. Zero or a negative indent appends nothing.
   */
  public static void appendIndent(int indent, StringBuilder builder) {
    for (; indent > 0;) {
      int x = indent <= 80 ? indent : 80;
      builder.append(SPACES, 0, x);
      indent -= x;
    }
  }

  /**
   * Each printed field starts on a new line at the given indent. Lists and maps print nothing of
   * their own: each element or entry is printed under the same name, so an empty list or map
   * prints nothing at all.
   */
  public static void printField(StringBuilder builder, int indent, String name, Object value) {
    if (value instanceof List) {
      List list = (List) value;
      for (Object listValue : list) {
        printField(builder, indent, name, listValue);
      }
    } else {
      if (value instanceof Map) {
        Map map = (Map) value;
        for (Object entry : map.entrySet()) {
          printField(builder, indent, name, entry);
        }
      } else {
        builder.append('\n');
        appendIndent(indent, builder);
        // For example, "fooBar" becomes "foo_bar" and "URL" becomes "u_r_l". An empty name is
        // appended as it stands.
        if (!name.isEmpty()) {
          // camelCase field name to snake_case
          StringBuilder sb = new StringBuilder();
          sb.append(Character.toLowerCase(name.charAt(0)));
          for (int i = 1; i < name.length(); ++i) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
              sb.append("_");
            }
            sb.append(Character.toLowerCase(c));
          }
          name = sb.toString();
        }
        builder.append(name);
        // A String is converted to UTF-8 bytes so that it passes through the same escaping as a
        // ByteString.
        if (value instanceof String) {
          builder.append(": \"");
          builder.append(ThemeUtil.escapeBytes(
            new ByteString(((String) value).getBytes(ProtoCharsets.UTF_8))));
          builder.append('"');
        } else {
          if (value instanceof ByteString) {
            builder.append(": \"");
            builder.append(ThemeUtil.escapeBytes((ByteString) value));
            builder.append('"');
          } else {
            // A nested message gets a brace block whose fields are indented two more than the
            // opening line. The closing brace returns to the current indent.
            if (value instanceof ProtoMessage) {
              builder.append(" {");
              printFields((ProtoMessage) value, builder, indent + 2);
              builder.append("\n");
              appendIndent(indent, builder);
              builder.append("}");
            } else {
              // Map entries come from the map branch above and print as a block with separate key
              // and value fields.
              if (value instanceof Map.Entry) {
                builder.append(" {");
                Map.Entry<?, ?> entry = (Map.Entry) value;
                printField(builder, indent + 2, "key", entry.getKey());
                printField(builder, indent + 2, "value", entry.getValue());
                builder.append("\n");
                appendIndent(indent, builder);
                builder.append("}");
              } else {
                builder.append(": ");
                // Any other value, such as a number, boolean or enum, is written with its toString
                // after ": ".
                builder.append(value);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Only methods declared on the message's own class are examined, not inherited ones.
   */
  public static void printFields(ProtoMessage messageLite, StringBuilder builder, int indent) {

    HashSet<String> nameSet = new HashSet<>();
    HashMap<String, Method> nameMap = new HashMap<>();
    // The TreeMap keeps get methods sorted by name, so fields print in alphabetical getter order
    // rather than in reflection order.
    TreeMap<String, Method> sorted = new TreeMap<>();
    Method[] declaredMethods = messageLite.getClass().getDeclaredMethods();
    for (Method method : declaredMethods) {
      // Set method names are collected whatever their visibility or parameters. Has and get
      // methods count only when public and taking no parameters.
      if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
        if (method.getName().startsWith("set")) {
          nameSet.add(method.getName());
        } else {
          if (Modifier.isPublic(method.getModifiers())) {
            if (method.getParameterTypes().length == 0) {
              if (method.getName().startsWith("has")) {
                nameMap.put(method.getName(), method);
              } else {
                if (method.getName().startsWith("get")) {
                  sorted.put(method.getName(), method);
                }
              }
            }
          }
        }
      }
    }

    for (Map.Entry<String, Method> getterEntry : sorted.entrySet()) {
      String name = getterEntry.getKey().substring(3);
      // A getter such as "getTagsList" that returns exactly List prints every element under
      // "tags". Names ending in "OrBuilderList", and the bare name "List", fall through to the
      // checks below.
      if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
        Method listGetter = getterEntry.getValue();
        if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
          printField(builder, indent, name.substring(0, name.length() - 4), ProtoMessage.invokeGetter(listGetter, messageLite));
          continue;
        }
      }
      // A public, non-deprecated getter such as "getLabelsMap" that returns exactly Map prints
      // each entry under "labels".
      if (name.endsWith("Map") && !name.equals("Map")) {
        Method mapGetter = getterEntry.getValue();
        if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
          printField(builder, indent, name.substring(0, name.length() - 3), ProtoMessage.invokeGetter(mapGetter, messageLite));
          continue;
        }
      }
      // Any other getter is treated as a field only when the class also declares a matching set
      // method.
      if (nameSet.contains("set".concat(name))) {
        // Skips a "getXBytes" getter when "getX" also exists, so a field already printed as a
        // string is not printed again as bytes.
        if (!name.endsWith("Bytes") || !sorted.containsKey("get" + name.substring(0, name.length() - 5))) {
          Method getter = getterEntry.getValue();
          Method hazzer = (Method) nameMap.get("has".concat(name));
          if (getter != null) {
            Object value = ProtoMessage.invokeGetter(getter, messageLite);
            boolean shouldPrint = false;
            // With no has method, a value is printed only if it differs from its default. The
            // defaults are false, 0, a float or double whose raw bits are all zero, the empty
            // string, empty bytes, enum ordinal 0, or for a BaseNode the same object that
            // getField(6) returns on it. Values of any other type are always printed.
            if (hazzer == null) {
              boolean isDefaultValue = false;
              if (value instanceof Boolean) {
                isDefaultValue = !((Boolean) value);
              } else {
                if (value instanceof Integer) {
                  isDefaultValue = ((Integer) value).intValue() == 0;
                } else {
                  if (value instanceof Float) {
                    isDefaultValue = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                  } else {
                    if (value instanceof Double) {
                      isDefaultValue = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0;
                    } else {
                      if (value instanceof String) {
                        isDefaultValue = value.equals("");
                      } else {
                        if (value instanceof ByteString) {
                          isDefaultValue = value.equals(ByteString.EMPTY);
                        } else {
                          if (value instanceof BaseNode) {
                            isDefaultValue = value == ((ProtoMessage) (BaseNode) value).getField(6);
                          } else {
                            if (value instanceof Enum) {
                              isDefaultValue = ((Enum) value).ordinal() == 0;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
              shouldPrint = !isDefaultValue;
            } else {
              // When a has method exists, its boolean result alone decides printing, even if the
              // value equals a default.
              shouldPrint = ((Boolean) ProtoMessage.invokeGetter(hazzer, messageLite)).booleanValue();
            }
            if (shouldPrint) {
              printField(builder, indent, name, value);
            }
          }
        }
      }
    }
    UnknownFieldStore unknownFieldSet = messageLite.unknownFields;
    if (unknownFieldSet != null) {
      for (int i = 0; i < unknownFieldSet.count; ++i) {
        // The unsigned shift drops the low three bits of each tag and leaves the number above them
        // as the field name. For example, tag 10 prints as "1".
        printField(builder, indent, String.valueOf(unknownFieldSet.tags[i] >>> 3), unknownFieldSet.values[i]);
      }
    }
  }

  /**
   * The output starts with "# " and the given text, and each field then follows on its own line.
   */
  public static String printToString(ProtoMessage message, String s) {
    StringBuilder builder = new StringBuilder();
    builder.append("# ");
    builder.append(s);
    printFields(message, builder, 0);
    return builder.toString();
  }
}
