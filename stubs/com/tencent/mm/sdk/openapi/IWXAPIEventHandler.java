// Stand-in for WeChat's old open SDK, which is not served: callbacks for what WeChat sends back.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
