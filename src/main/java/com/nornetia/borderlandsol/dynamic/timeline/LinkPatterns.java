/*
 * Holds shared precompiled patterns that other code matches timeline text against.
 */
package com.nornetia.borderlandsol.dynamic.timeline;

import java.util.regex.Pattern;

/**
 * What the timeline's text links: "@name" (optionally after a 【platform】 prefix), web addresses,
 * and "#topic#".
 */
public class LinkPatterns {
	public static final Pattern AT_PATTERN = Pattern.compile("@[^\\s@#:：,，]+");
	public static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[\\w\\-./?%&=#:~+]+");
	/**
	 * Both # marks are needed with no whitespace between them, so "#a b#" does not match.
	 */
	public static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#\\s]+#");
}
