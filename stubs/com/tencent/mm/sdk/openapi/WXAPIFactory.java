// WeChat SDK stand-in.
package com.tencent.mm.sdk.openapi;

public class WXAPIFactory {
	/**
	 * Ignores its arguments, unlike the real factory.
	 */
	public static IWXAPI createWXAPI(android.content.Context context, String appId, boolean checkSignature) {
		return new IWXAPI();
	}
}
