/*
 * Immutable holder of the URL that GetSharePointTask fetches.
 */
package com.mobcent.share.model;

public class SharePointsModel {
	public final String url;

	public SharePointsModel(String url) { this.url = url; }
}
