/*
 * Holds one attribute value of several possible kinds, parsed from an XML element's styled
 * attributes. parseAttributes reads each attribute present from Styleables.TYPED_ATTRIBUTES, keeps
 * the last name and the last value seen along with a type code, and adds at most one
 * TypedAttribute to the caller's map. setValue stores the value in the field that matches the kind
 * KoinUtils.valueKind returns for that type.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

public final class TypedAttribute {
    /**
     * The type code. Its value kind decides which one of the value fields below is meaningful.
     */
    public int type;
    public boolean isOverride;
    public float floatValue;
    public boolean boolValue;
    public int intValue;
    public int resourceValue;
    public String stringValue;

    /**
     * Copies only the type from the given attribute and takes its value from the second argument.
     * isOverride is always reset to false.
     */
    public TypedAttribute (TypedAttribute typedAttribute, Object attribute) {
        this.isOverride = false;
        this.type = typedAttribute.type;
        this.setValue(attribute);
    }

    public final void setValue(Object obj) {
        // The object must be the boxed class that its kind casts to, otherwise a
        // ClassCastException is thrown. A null fails when unboxed. Kinds outside 0 to 7 store
        // nothing.
        switch (KoinUtils.valueKind(this.type)) {
            case 0:
            case 7:
                this.intValue = (Integer) obj;
                break;
            case 1:
                this.floatValue = (Float) obj;
                break;
            case 2:
            case 3:
                this.resourceValue = (Integer) obj;
                break;
            case 4:
                this.stringValue = (String) obj;
                break;
            case 5:
                this.boolValue = (Boolean) obj;
                break;
            case 6:
                this.floatValue = (Float) obj;
                break;
            default:
                break;
        }
    }

    public TypedAttribute() {}

    public static void parseAttributes(Context context, XmlResourceParser xmlResourceParser, HashMap<String, TypedAttribute> outMap) {
        AttributeSet resourceParser = Xml.asAttributeSet(xmlResourceParser);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resourceParser, Styleables.TYPED_ATTRIBUTES);
        String str = null;
        int type = 0;
        boolean isOverride = false;
        Object value = null;
        // Each index is an entry's position in Styleables.TYPED_ATTRIBUTES. Later entries
        // overwrite the name and value set by earlier ones, so only the last of each survives.
        for (int i = 0; i < obtainStyledAttributes.getIndexCount(); i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Only the first letter is upper-cased; for example, "textColor" becomes "TextColor".
            if (index == 0) {
                str = obtainStyledAttributes.getString(index);
                if (str != null && str.length() > 0) {
                    str = Character.toUpperCase(str.charAt(0)) + str.substring(1);
                }
            } else if (index == 10) {
                str = obtainStyledAttributes.getString(index);
                isOverride = true;
            } else if (index == 1) {
                value = obtainStyledAttributes.getBoolean(index, false);
                type = 6;
            } else if (index == 3) {
                value = obtainStyledAttributes.getColor(index, 0);
                type = 3;
            } else if (index == 2) {
                value = obtainStyledAttributes.getColor(index, 0);
                type = 4;
            } else if (index == 7) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Unit 1 in applyDimension is TypedValue.COMPLEX_UNIT_DIP, so the dimension read
                // here is scaled once more by the display density. Index 4 below keeps the raw
                // dimension instead. Both use type 7.
                value = TypedValue.applyDimension(1, obtainStyledAttributes.getDimension(index, 0.0f), displayMetrics);
                type = 7;
            } else if (index == 4) {
                value = obtainStyledAttributes.getDimension(index, 0.0f);
                type = 7;
            } else if (index == 5) {
                value = obtainStyledAttributes.getFloat(index, Float.NaN);
                type = 2;
            } else if (index == 6) {
                value = obtainStyledAttributes.getInteger(index, -1);
                type = 1;
            } else if (index == 9) {
                value = obtainStyledAttributes.getString(index);
                type = 5;
            } else if (index == 8) {
                // Falls back to a plain integer when the attribute is not a resource reference,
                // and ends at -1 when neither is present.
                int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                if (resourceId == -1) {
                    resourceId = obtainStyledAttributes.getInt(index, -1);
                }
                value = resourceId;
                type = 8;
            }
        }
        // A missing name or a missing value adds nothing to outMap. An existing entry with the
        // same name is replaced.
        if (!(str == null || value == null)) {
            TypedAttribute typedAttribute = new TypedAttribute();
            typedAttribute.type = type;
            typedAttribute.isOverride = isOverride;
            typedAttribute.setValue(value);
            outMap.put(str, typedAttribute);
        }
        // The TypedArray is recycled on both paths, after every value has been copied out of it.
        obtainStyledAttributes.recycle();
    }
}
