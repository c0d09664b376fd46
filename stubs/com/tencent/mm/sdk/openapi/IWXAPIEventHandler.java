// WeChat SDK stand-in.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.*;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);
	void onResp(BaseResp resp);
}
