package com.galrania.app.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjectBuilder {

	/**
	 * Copies every instance field of src's class and its superclasses into dest, which must be of
	 * the same class or a subclass; a null src copies nothing.
	 */
	public static void copyObject(Object src, Object dest) throws IllegalAccessException {
		if (src == null || dest == null || !src.getClass().isInstance(dest))
			return;
		for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Final fields are skipped and keep dest's values. Static fields belong to the
				// class.
				if (Modifier.isStatic(m) || Modifier.isFinal(m))
					continue;
				f.setAccessible(true);
				// Shallow copy: dest shares the referenced objects with src.
				f.set(dest, f.get(src));
			}
		}
	}
}
