/*
 * Mutable set of text attributes in which each field has an unset value. That is -1 for the int
 * attributes other than the two colors, null for the strings, alignments and shadow,
 * Float.MAX_VALUE for textSize, and a false flag for fontColor and backgroundColor. mergeFrom
 * copies from another style only into fields that are still unset, so attributes already chosen on
 * this style win.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle {
  public String fontFamily;
  public String textScript;
  /**
   * mergeFrom never copies localeTag.
   */
  public String localeTag;
  
  public String language;
  
  public int fontWeight = -1;
  public int fontStyle = -1;
  public int textCase = -1;
  public int decoration = -1;
  
  public int fontColor;
  public boolean hasColor;
  public int backgroundColor;
  public boolean hasBackground;
  public int maxLines;
  
  public Layout.Alignment alignment;
  public Layout.Alignment textDirection;
  public int lineHeight = -1;
  public int textIndent = -1;
  public float letterSpacing;
  public int overflow = -1;
  
  public au5 shadow;
  public float textSize;
   
  public TextStyle() {
    maxLines = -1;
    textSize = Float.MAX_VALUE;
   }

  public final void mergeFrom(TextStyle other) {
    // A null argument leaves every field as it is.
    if (other != null) {
      if (!this.hasColor && other.hasColor) {
        this.fontColor = other.fontColor;
        this.hasColor = true;
      } 
      // Copying an unset -1 keeps the field unset, so a later merge with another style can still
      // fill it.
      if (this.decoration == -1)
        this.decoration = other.decoration; 
      if (this.textCase == -1)
        this.textCase = other.textCase; 
      if (this.fontFamily == null) {
        String str = other.fontFamily;
        if (str != null)
          this.fontFamily = str; 
      } 
      if (this.fontWeight == -1)
        this.fontWeight = other.fontWeight; 
      if (this.fontStyle == -1)
        this.fontStyle = other.fontStyle; 
      if (this.overflow == -1)
        this.overflow = other.overflow; 
      if (this.alignment == null) {
        Layout.Alignment alignment = other.alignment;
        if (alignment != null)
          this.alignment = alignment; 
      } 
      if (this.textDirection == null) {
        Layout.Alignment direction = other.textDirection;
        if (direction != null)
          this.textDirection = direction; 
      } 
      if (this.textIndent == -1)
        this.textIndent = other.textIndent; 
      if (this.lineHeight == -1) {
        // letterSpacing has no unset value of its own and travels with lineHeight: it is replaced
        // only when lineHeight was -1.
        this.lineHeight = other.lineHeight;
        this.letterSpacing = other.letterSpacing;
      } 
      if (this.shadow == null)
        this.shadow = other.shadow; 
      if (this.textSize == Float.MAX_VALUE)
        this.textSize = other.textSize; 
      if (this.textScript == null)
        this.textScript = other.textScript; 
      if (this.language == null)
        this.language = other.language; 
      if (!this.hasBackground && other.hasBackground) {
        this.backgroundColor = other.backgroundColor;
        this.hasBackground = true;
      } 
      if (this.maxLines == -1) {
        int i = other.maxLines;
        if (i != -1)
          this.maxLines = i; 
      } 
    } 
  }
}
