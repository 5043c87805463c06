/*
 * Three values: idle, scrolling up and scrolling down.
 */
package com.nornetia.borderlandsol.utils;

/** Which way a list is being scrolled. */
public enum ScrollState {
	SCROLL_IDEL, SCROLL_UP, SCROLL_DOWN
}
