/*
 * Blank activity that receives results from the WeChat SDK. It registers the app, then passes the
 * launching intent, and any later one from onNewIntent, to handleIntent with itself as the event
 * handler. onResp shows a long toast for success or failure, none for a user cancel, and then
 * finishes.
 */
package com.norlenia.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView blankView = new ImageView(this);
		setContentView(blankView);
		wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID", false);
		wxApi.registerApp("WX_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int stringId = 0;

		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				stringId = R.string.tips_wechat_ok;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				break;
			default:
				stringId = R.string.tips_wechat_fail;
				break;
		}

		// stringId stays 0 only on a cancel, which skips the toast.
		if (stringId > 0) {
			Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
