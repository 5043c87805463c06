/*
 * Plain target for JSON parsing: every field is a String with no default, so any of them may be
 * null.
 */
package com.nornetia.borderlandsol.chat.model;

/** The JSON content of a message: its sender and its text or picture. */
public class ChatMessageEntry {
	public String UserName;
	public String HeadImg;
	public String Message;
	public String PIC;
}
