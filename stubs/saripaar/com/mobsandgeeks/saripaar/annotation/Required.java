/*
 * Stand-in for the Saripaar form-validation library, written for this project: no served
 * version has the listener this app implements. Only the members the app calls are here.
 */
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
	int order();

	int messageResId() default 0;
}
