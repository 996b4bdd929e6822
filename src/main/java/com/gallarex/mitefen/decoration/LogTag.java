/*
 * Builds a bracketed tag from a class's simple name, such as [OrderUploader].
 */
package com.gallarex.mitefen.decoration;

public final class LogTag {
    private String tag = null;

    private LogTag(Class<?> clazz) {
        tag = "[" + clazz.getSimpleName() + "]";
    }

    public static LogTag of(Class<?> clazz) {
        return new LogTag(clazz);
    }
}
