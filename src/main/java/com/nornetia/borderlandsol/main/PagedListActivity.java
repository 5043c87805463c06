/*
 * Subclasses get their first page without asking for it: onCreate calls loadData(REFRESH) once the
 * base class's onCreate has returned.
 */
package com.nornetia.borderlandsol.main;

import android.os.Bundle;

/** A paged list screen that loads its first page as soon as it opens. */
public abstract class PagedListActivity<T> extends BaseListActivity<T> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData(REFRESH);
	}
}
