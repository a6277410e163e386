/*
 * Holds a list with `index` and `count` cursors, plus two shared patterns built from the ':' and
 * '*' characters.
 */
package unnamed;

import java.util.ArrayList;

public final class SeparatorPatterns {
    public final ArrayList items = new ArrayList<>();
    public int index = 0;
    public int count;

    public static final ed delimiterPattern = new ed(new nj3(new fa0(':')));

    public static final ed wildcardPattern = new ed(new nj3(new fa0('*')));
}
