/*
 * Copies two online parameters fetched through the Umeng analytics agent into local preferences,
 * so code such as DownloadClickListener can read them later through PrefsUtils. syncConfig must
 * run before those reads to have any effect, and until it runs the readers fall back to their
 * defaults.
 */
package com.norlenia.cooker.push;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class RemoteConfig {
    /**
     * Each name is used both as the remote parameter name and as the local preference key.
     */
    public static String configKeyUrl = "1gd9_url";
    public static String configKeyPushShift = "push_shift";

    private String gdShiftKey = "gd_shift";
    private String switchKey = "switch";
    private String urlKey = "url";
    private String packageKey = "package";

    private Context context;

    public RemoteConfig(Context context) {
        this.context = context;
    }

    public void syncConfig() {
        String url = MobclickAgent.getConfigParams(context, configKeyUrl);
        // An empty or missing remote value is skipped, so the value stored earlier is kept rather
        // than blanked.
        if (!TextUtils.isEmpty(url)) {
            PrefsUtils.putString(context, configKeyUrl, url);
        }

        String pushShift = MobclickAgent.getConfigParams(context, configKeyPushShift);
        if (!TextUtils.isEmpty(pushShift)) {
            PrefsUtils.putString(context, configKeyPushShift, pushShift);
        }
    }
}
