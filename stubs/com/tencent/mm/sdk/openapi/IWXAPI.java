// WeChat SDK stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;
import com.tencent.mm.sdk.modelbase.*;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class IWXAPI {
	public boolean registerApp(String appId) { return true; }

	/**
	 * Reads wx_kind and other test extras, not the data the real WeChat SDK parses.
	 */
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		String kind = String.valueOf(intent.getStringExtra("wx_kind"));
		SendAuth.Resp auth = new SendAuth.Resp();
		auth.code = intent.getStringExtra("wx_code");
		auth.state = intent.getStringExtra("wx_state");
		BaseResp resp = kind.equals("auth") ? auth : new BaseResp();
		resp.errCode = intent.getIntExtra("wx_err_code", -1);
		if (kind.equals("req")) handler.onReq(new BaseReq());
		else if (kind.matches("auth|share")) handler.onResp(resp);
		else return false;
		return true;
	}
}
