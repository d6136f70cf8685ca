/*
 * Runtime-retained field annotation that holds an int value and an optional int parentId, which
 * defaults to 0.
 */
package com.galrania.app.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int value();
    int parentId() default 0;
}
