package com.quararex.dna.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
	/**
	 * Null-safe check if the specified string is empty.
	 */
	public static boolean isEmpty(String str) {
		// Whitespace is not treated as empty; use isBlank for that.
		return (str == null || str.length() == 0);
	}

	/**
	 * 判断字符串是否非空
	 */
	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * <p>
	 * Checks if a CharSequence is whitespace, empty ("") or null.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.isBlank(null)      = true
	 * StringUtils.isBlank("")        = true
	 * StringUtils.isBlank(" ")       = true
	 * StringUtils.isBlank("bob")     = false
	 * StringUtils.isBlank("  bob  ") = false
	 * </pre>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if the CharSequence is null, empty or
	 *         whitespace
	 */
	public static boolean isBlank(CharSequence cs) {
		int strLen;
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			// Character.isWhitespace does not count the non-breaking space, so a string of only
			// such characters is not blank.
			if (Character.isWhitespace(cs.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * <p>
	 * Checks if a CharSequence is not empty (""), not null and not whitespace
	 * only.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.isNotBlank(null)      = false
	 * StringUtils.isNotBlank(&quot;&quot;)        = false
	 * StringUtils.isNotBlank(&quot; &quot;)       = false
	 * StringUtils.isNotBlank(&quot;bob&quot;)     = true
	 * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
	 * </pre>
	 * 
	 * @param str
	 *            the String to check, may be null
	 * @return <code>true</code> if the CharSequence is not empty and not null
	 *         and not whitespace
	 */
	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 
	 * <p>
	 * Checks if the CharSequence contains only Unicode digits. A decimal point
	 * is not a Unicode digit and returns false.
	 * </p>
	 * 
	 * <p>
	 * <code>null</code> will return <code>false</code>. An empty CharSequence
	 * (length()=0) will return <code>false</code>.
	 * </p>
	 * 
	 * <pre>
	 * StringUtils.isNumeric(null)   = false
	 * StringUtils.isNumeric(&quot;&quot;)     = false
	 * StringUtils.isNumeric(&quot;  &quot;)   = false
	 * StringUtils.isNumeric(&quot;123&quot;)  = true
	 * StringUtils.isNumeric(&quot;12 3&quot;) = false
	 * StringUtils.isNumeric(&quot;ab2c&quot;) = false
	 * StringUtils.isNumeric(&quot;12-3&quot;) = false
	 * StringUtils.isNumeric(&quot;12.3&quot;) = false
	 * </pre>
	 * 
	 * @param cs
	 *            the CharSequence to check, may be null
	 * @return <code>true</code> if only contains digits, and is non-null
	 */
	public static boolean isNumeric(CharSequence cs) {
		if (cs == null || cs.length() == 0) {
			return false;
		}
		int sz = cs.length();
		for (int i = 0; i < sz; i++) {
			// Character.isDigit accepts any Unicode decimal digit. A true result also says nothing
			// about range: "99999999999" passes but overflows an int.
			if (Character.isDigit(cs.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Both branches read the field, so the Result value only decides whether a line is printed. It
	 * returns null for empty or unparsable JSON, or when "Result" or the field is missing, because
	 * getString throws and the exception is caught.
	 */
	public static String getJsonField(String json, String field) {
		String value = null;
		if (!isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				String result = obj.getString("Result");
				if (result != null && "0".equals(result)) {
					value = obj.getString(field);
				} else {
					System.out.println("result may be have some problem .");
					value = obj.getString(field);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public static String identityString(String identity) {
		return identity;
	}
	/**
	 * True only when Result equals "-10242504" exactly. Empty or invalid JSON, or a missing
	 * Result, gives false.
	 */
	public static boolean isTokenInvalid(String json) {
		boolean value = false;
		if (!isEmpty(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				String result = obj.getString("Result");
				if (result != null && "-10242504".equals(result)) {
					value = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return value;
	}
	public static String passthrough(String value) {
		return value;
	}
	/**
	 * A whitespace-only value still counts as success, because only null or "" fail.
	 */
	public static boolean isSuccess(int code,String value) {
		return code == 0 && !isEmpty(value);
	}
}
