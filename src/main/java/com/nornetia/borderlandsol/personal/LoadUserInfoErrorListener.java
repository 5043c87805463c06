/*
 * Behaves exactly like UploadErrorListener: it only dismisses progressDialog.
 */
package com.nornetia.borderlandsol.personal;

/** A failed request only closes the progress dialog, as for an upload. */
class LoadUserInfoErrorListener extends UploadErrorListener {

	LoadUserInfoErrorListener(PersonalSettingActivity activity) {
		super(activity);
	}
}
