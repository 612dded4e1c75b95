/*
 * Holds a shared error message format with an error code placeholder.
 */
package com.alvivio.gufeng.message;

public class StringUtil {
    /**
     * 错误格式为：错误码: %d
     */
    public static final String ERROR_FORMAT = "错误码: %d";
}
