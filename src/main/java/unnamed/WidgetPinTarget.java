/*
 * Value object naming a widget provider component, a configuration class and a request code. Its
 * equals, hashCode and toString all cover those three fields.
 */
package unnamed;

import android.content.ComponentName;

public final class WidgetPinTarget {

  public final ComponentName provider;
  public final Class configuration;
  public final int pinRequestCode;

    public WidgetPinTarget(ComponentName component, Class clazz, int requestCode) {
        this.provider = component;
        this.configuration = clazz;
        this.pinRequestCode = requestCode;
    }

    public final int getPinRequestCode() {
      return this.pinRequestCode;
    }

    public final ComponentName getProvider() {
      return this.provider;
    }

    @Override
    public final boolean equals(Object obj) {
        // Apart from identity, two targets are equal only when all three fields match. A null
        // provider or configuration on this object would throw.
        if (this != obj) {
            if (obj instanceof WidgetPinTarget) {
                WidgetPinTarget other = (WidgetPinTarget) obj;
                if (this.provider.equals(other.provider) && this.configuration.equals(other.configuration) && this.pinRequestCode == other.pinRequestCode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
      // Combines the fields in the usual order with the multiplier 31. For example, provider hash
      // 1, configuration hash 2 and code 3 give (1·31+2)·31+3 = 1026.
      return Integer.hashCode(this.pinRequestCode) + ((this.configuration.hashCode() + (this.provider.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
      StringBuilder r = new StringBuilder();
      r.append("WidgetPinTarget(");
      r.append("provider=");
      r.append(this.provider);
      r.append(", ");
      r.append("configuration=");
      r.append(this.configuration);
      r.append(", ");
      r.append("pinRequestCode=");
      return r.append(this.pinRequestCode).append(")").toString();
    }
}
