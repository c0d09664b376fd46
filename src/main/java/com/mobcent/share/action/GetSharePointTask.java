/*
 * Fetches the share-points URL on a background thread with PlatformLoginHelper.get. When any
 * response arrives, it clears ShareWeChatHelper.sharePointsModel so the same points request is not
 * sent again.
 */
package com.mobcent.share.action;

import android.os.AsyncTask;
import com.mobcent.share.helper.*;
import com.mobcent.share.model.SharePointsModel;

public class GetSharePointTask extends AsyncTask<Void, Void, String> {
	private SharePointsModel model;

	public GetSharePointTask(SharePointsModel model) { this.model = model; }

	@Override
	protected String doInBackground(Void... params) { return PlatformLoginHelper.get(model.url); }

	@Override
	protected void onPostExecute(String result) {
		// get gives null only on IOException, so an empty body still clears the model.
		if (result != null) ShareWeChatHelper.sharePointsModel = null;
	}
}
