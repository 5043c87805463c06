/*
 * Immutable holder for one action's outcome. Callbacks switch on getAction, cast getData to
 * whatever that action produces, and read getParams to see the inputs. The params array is stored
 * as given, not copied.
 */
package com.nornetia.borderlandsol.chat.model;

/**
 * What a ChatMessageManager action gives back: the action's code, its data and the arguments it ran with.
 */
public class ResultObject {
	private final int action;
	private final Object data;
	private final Object[] params;

	public ResultObject(int action, Object data, Object[] params) {
		this.action = action;
		this.data = data;
		this.params = params;
	}

	public Object[] getParams() {
		return params;
	}

	public int getAction() {
		return action;
	}

	public Object getData() {
		return data;
	}
}
