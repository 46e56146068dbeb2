package com.melsator.plantas.utils;

import android.text.TextUtils;

/**
 * This class provides several utilities related with String comparison
 */
public final class EmptyUtils {

	/**
	 * This treats the literal text "n_ull" as empty, as well as null and "". So isEmpty("n_ull")
	 * is true.
	 */
	public static boolean isEmpty(String field){
		return TextUtils.isEmpty(field) || field.equals("n_ull");
	}

	/**
	 * This differs from isEmpty because the "n_ull" text may appear anywhere in the string. For
	 * example, "an_ull" counts as empty. Unlike isEmpty, it needs an instance to call.
	 */
	public boolean containEmpty(String field){
		return TextUtils.isEmpty(field) || field.contains("n_ull");
	}

	/**
	 * Here zero counts as empty, just like null.
	 */
	public boolean isEmpty(Integer field){
		return field == null || field == 0;
	}

}
