// Stand-in for WeChat's old open SDK, which is not served: WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_FAILED = -1;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String transaction;
}
