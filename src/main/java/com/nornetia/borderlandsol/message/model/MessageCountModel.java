/*
 * Response whose ReturnObject maps module keys to unread counts; UnreadCountStore.save writes each
 * entry as its own preference.
 */
package com.nornetia.borderlandsol.message.model;

import com.quararex.dna.model.BaseModel;

import java.util.HashMap;

/** Unread counts by module: "2001" @, "2002" likes, "2003" replies, "2004" broadcasts. */
public class MessageCountModel extends BaseModel {
	public HashMap<String, Integer> ReturnObject;
}
