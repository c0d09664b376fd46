// WeChat SDK stand-in.
package com.tencent.mm.sdk.modelmsg;

/**
 * Holds only Resp here; the WeChat SDK also defines SendAuth.Req.
 */
public class SendAuth {
	public static class Resp extends com.tencent.mm.sdk.modelbase.BaseResp {
		public String code, state;
	}
}
