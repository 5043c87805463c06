/*
 * Builds a new ArrayList by reflectively calling each element's own clone(); getDeclaredMethod
 * only finds a clone declared on the element's exact class, so an element relying on an inherited
 * one throws NoSuchMethodException.
 */
package com.nornetia.borderlandsol.chat.listener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CloneUtils {

	public static <T extends Object> List<T> cloneList(List<T> list) throws ClassNotFoundException,
			NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {

		List<T> cloneList = new ArrayList<T>();
		for (T t : list) {
			Method method = t.getClass().getDeclaredMethod("clone");
			if (method != null) {
				method.setAccessible(true);
				cloneList.add((T) method.invoke(t));
			}
		}
		return cloneList;
	}
}
