package com.galrania.app.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The method, taking (AdapterView, View, int, long), handles item clicks of each listed
 * AdapterView id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnItemClick {
    /**
     * Each id should name an AdapterView; several lists may share one handler.
     */
    int[] value();
}
