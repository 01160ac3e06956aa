/*
 * Reads a raw attribute value by name straight from an AttributeSet, without resolving styled
 * attributes, and skips any entry whose resource id lies in the framework package. All three
 * getters share indexOf, which returns the first matching position or -1. On -1 they fall back to
 * null or to the caller's default.
 */
package com.welsavel.qsm.app.core.views;

import android.util.AttributeSet;

/**
 * 按名称读取布局中本应用（app:）命名空间的属性，例如 app:label="仓库"。
 * 同名的 android: 属性（如 android:text）不会被读取。属性需在 R.styleable 中声明，
 * 没有写该属性或 attrs 为空时返回默认值。
 */
public class StyleableUtil {

	/**
	 * 框架属性的资源 id 以 0x01 开头，本应用属性以 0x7f 开头
	 */
	private static int indexOf(AttributeSet attrs, String name) {
		// A null attrs (as for views built with the one-argument constructors) or a null name
		// yields -1.
		if (attrs == null || name == null) {
			return -1;
		}
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			// The unsigned shift keeps only the top byte: an id 0x01xxxxxx gives 0x01 and is
			// skipped. An attribute with no resource id gives 0 and is still accepted.
			if (name.equals(attrs.getAttributeName(i))
					&& (attrs.getAttributeNameResource(i) >>> 24) != 0x01) {
				return i;
			}
		}
		return -1;
	}

	public static String getString(AttributeSet attrs, String name) {
		int index = indexOf(attrs, name);
		if (index < 0) {
			return null;
		}
		return attrs.getAttributeValue(index);
	}

	public static boolean getBoolean(AttributeSet attrs, String name, boolean defValue) {
		int index = indexOf(attrs, name);
		if (index < 0) {
			return defValue;
		}
		return attrs.getAttributeBooleanValue(index, defValue);
	}

	public static int getInt(AttributeSet attrs, String name, int defValue) {
		int index = indexOf(attrs, name);
		if (index < 0) {
			return defValue;
		}
		return attrs.getAttributeIntValue(index, defValue);
	}
}
