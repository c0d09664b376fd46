/*
 * Shows one static progress dialog whose message is looked up by resource name; cancelling the
 * dialog cancels the given AsyncTask.
 */
package com.mobcent.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class DZProgressDialogUtils {
	private static ProgressDialog dialog;

	public static void showProgressDialog(Context context, String resName, AsyncTask<?, ?, ?> task) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(DZResource.getInstance(context).getString(resName));
		dialog.setOnCancelListener(d -> task.cancel(true));
		dialog.show();
	}

	/**
	 * Needs an earlier showProgressDialog, because dialog is null before the first show.
	 */
	public static void hideProgressDialog() {
		dialog.dismiss();
	}
}
