/*
 * Runs the consumer on the object only when the object is not null.
 */
package com.sj.baselibrary.utils;

import java.util.function.Consumer;

public class SafeCaller {
    public static <T> void callIfNotNull(T obj, Consumer<T> consumer) {
        if (obj != null) {
            consumer.accept(obj);
        }
    }
}
