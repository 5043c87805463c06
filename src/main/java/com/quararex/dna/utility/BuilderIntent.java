/*
 * An Intent that remembers the context it was built from, so a chain of extras can end in start(),
 * which launches it from that context. The putExtra overrides return this type to allow chaining.
 * The put, putInt, putString, putBoolean, with and withExtra methods are aliases that forward to
 * them.
 */
package com.quararex.dna.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * An Intent built fluently and started from the context it was made with.
 */
public class BuilderIntent extends Intent {
	private final Context context;

	public BuilderIntent(Context context, Class<?> cls) {
		super(context, cls);
		this.context = context;
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, so it is added for a service or application context.
		if (!(context instanceof Activity)) {
			addFlags(FLAG_ACTIVITY_NEW_TASK);
		}
	}

	public void start() {
		context.startActivity(this);
	}

	@Override
	public BuilderIntent putExtra(String name, String value) {
		// The superclass stores the extra, and returning this keeps the chain in the BuilderIntent
		// type.
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, int value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, long value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, boolean value) {
		super.putExtra(name, value);
		return this;
	}

	@Override
	public BuilderIntent putExtra(String name, Serializable value) {
		super.putExtra(name, value);
		return this;
	}

	public BuilderIntent put(String name, int value) {
		return putExtra(name, value);
	}

	public BuilderIntent put(String name, Serializable value) {
		return putExtra(name, value);
	}

	public BuilderIntent put(String name, String value) {
		return putExtra(name, value);
	}

	public BuilderIntent putInt(String name, int value) {
		return putExtra(name, value);
	}

	public BuilderIntent putString(String name, String value) {
		return putExtra(name, value);
	}

	public BuilderIntent putBoolean(String name, boolean value) {
		return putExtra(name, value);
	}

	public BuilderIntent with(String name, Serializable value) {
		return putExtra(name, value);
	}

	public BuilderIntent with(String name, int value) {
		return putExtra(name, value);
	}

	public BuilderIntent withExtra(String name, int value) {
		return putExtra(name, value);
	}
}
