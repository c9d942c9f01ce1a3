/*
 * Stand-in for the management server's string list utility (host framework, not part of this
 * module): joins and splits on a whole delimiter string.
 */
package com.syrerio.xtela.core.util;

import java.util.regex.Pattern;

public class StringtoStringArray {
    public static String stringArraytoString(String[] items, String delim) {
        return items == null ? "" : String.join(delim, items);
    }

    public static String[] stringtoStringArray(String s, String delim) {
        return s == null ? null : s.split(Pattern.quote(delim), -1);
    }
}
