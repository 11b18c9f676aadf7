/*
 * Null-tolerant comparisons where two nulls always count as equal; otherwise stringsEqual ignores
 * case, objectsEqual uses equals, and stringsNullEqual only checks that both are non-null.
 */
package com.samsung.tigger.util;

public class StringComparator {
    public static boolean stringsEqual(String str1, String str2) {
        return (str1 == null && str2 == null) ? true : (str1 != null && str1.equalsIgnoreCase(str2));
    }
    
    public static boolean stringsNullEqual(String str1, String str2) {
        return (str1 == null && str2 == null) ? true : (str1 != null && str2 != null);
    }
    
    public static boolean objectsEqual(Object obj1, Object obj2) {
        return (obj1 == null && obj2 == null) ? true : (obj1 != null && obj1.equals(obj2));
    }
}
