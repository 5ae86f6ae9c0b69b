// Stand-in for WeChat's old open SDK, which is not served: a request to or from WeChat.
package com.tencent.mm.sdk.openapi;

public class BaseReq {

    public String transaction;
}
