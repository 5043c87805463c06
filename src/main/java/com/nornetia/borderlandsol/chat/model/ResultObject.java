package com.nornetia.borderlandsol.chat.model;

/**
 * What a ChatMessageManager action gives back: the action's code and its data.
 */
public class ResultObject {
	private final int action;
	private final Object data;

	public ResultObject(int action, Object data) {
		this.action = action;
		this.data = data;
	}

	public int getAction() {
		return action;
	}

	public Object getData() {
		return data;
	}
}
