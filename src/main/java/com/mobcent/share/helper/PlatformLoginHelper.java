/*
 * Exchanges a WeChat authorization code for an openid. requestWeChatInfo builds the access_token
 * URL from the app id, secret and code, fetches it with the static get, and stores the parsed
 * openid in a PlatformLoginInfoModel kept on the singleton.
 */
package com.mobcent.share.helper;

import android.content.Context;
import com.mobcent.share.model.PlatformLoginInfoModel;
import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformLoginHelper {
	/**
	 * Public and non-final, so the exchange can be pointed at another host, as the test does.
	 */
	public static String accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
	private static final PlatformLoginHelper INSTANCE = new PlatformLoginHelper();
	public PlatformLoginInfoModel loginInfoModel;

	public static PlatformLoginHelper getInstance() { return INSTANCE; }

	public static String get(String url) {
		// The \A delimiter makes next() return the whole stream as one token. An empty body has no
		// token, so it yields "".
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return null;
		}
	}

	public PlatformLoginInfoModel requestWeChatInfo(Context context, String code, String appId, String appSecret) {
		String answer = get(accessTokenUrl + "?appid=" + appId + "&secret=" + appSecret + "&code=" + code
				+ "&grant_type=authorization_code");
		try {
			// A null answer is parsed as an empty object. A network failure and an errcode reply
			// both leave openid empty, so both return null.
			String openid = new JSONObject(answer == null ? "{}" : answer).optString("openid");
			if (openid.isEmpty()) return null;
			// Each successful exchange replaces loginInfoModel on the shared instance.
			loginInfoModel = new PlatformLoginInfoModel();
			loginInfoModel.setOpenid(openid);
			return loginInfoModel;
		} catch (JSONException e) {
			return null;
		}
	}
}
