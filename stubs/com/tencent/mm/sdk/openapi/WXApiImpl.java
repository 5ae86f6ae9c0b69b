// Stand-in for WeChat's old open SDK, which is not served: hands requests to the WeChat app by
// Intent and reads WeChat's answers back out of the Intents it sends.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class WXApiImpl implements IWXAPI {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Thumbnails larger than this many bytes are refused. */
    public static final int MAX_THUMB_BYTES = 32768;

    // Extras of the Intent sent to WeChat.
    public static final String EXTRA_APP_ID = "_wxapi_app_id";
    public static final String EXTRA_TRANSACTION = "_wxapi_transaction";
    public static final String EXTRA_SCENE = "_wxapi_scene";
    public static final String EXTRA_IMAGE_PATH = "_wxapi_image_path";
    // Extras of an Intent coming back from WeChat: an int error code makes a response, otherwise a
    // true request marker makes a request. Both take EXTRA_TRANSACTION as their transaction.
    public static final String EXTRA_RESP_ERRCODE = "_wxapi_resp_errcode";
    public static final String EXTRA_REQ = "_wxapi_req";

    private final Context context;
    private String appId;

    WXApiImpl(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Remembers the app id; true when it is not empty and WeChat is installed. */
    @Override
    public boolean registerApp(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        this.appId = appId;
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (appId == null || !isWXAppInstalled()) {
            return false;
        }
        if (!(req instanceof SendMessageToWX.Req)) {
            return false;
        }
        SendMessageToWX.Req sendReq = (SendMessageToWX.Req) req;
        WXMediaMessage message = sendReq.message;
        if (message == null) {
            return false;
        }
        if (message.thumbData != null && message.thumbData.length > MAX_THUMB_BYTES) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WECHAT_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_TRANSACTION, sendReq.transaction);
        intent.putExtra(EXTRA_SCENE, sendReq.scene);
        if (message.mediaObject instanceof WXImageObject) {
            intent.setType("image/*");
            intent.putExtra(EXTRA_IMAGE_PATH, ((WXImageObject) message.mediaObject).imagePath);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Dispatches a response or request found in the intent; true when something was dispatched. */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        if (extras.get(EXTRA_RESP_ERRCODE) instanceof Integer) {
            BaseResp resp = new BaseResp();
            resp.errCode = extras.getInt(EXTRA_RESP_ERRCODE);
            resp.transaction = extras.getString(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
        if (extras.getBoolean(EXTRA_REQ, false)) {
            BaseReq req = new BaseReq();
            req.transaction = extras.getString(EXTRA_TRANSACTION);
            handler.onReq(req);
            return true;
        }
        return false;
    }
}
