/*
 * Saves a watermarked JPEG of a bitmap to a storage folder and shares an image file to WeChat as a
 * chat message or a timeline post, logging the choice as an Umeng event. A single instance is
 * created on the first getInstance call with a non-null context and registers the app with a
 * WeChat API object held in a static field. saveBitmap layers a background, the picture and a
 * watermark through addWatermark and returns a file path that shareImage can take as imgPath.
 * shareImage attaches a thumbnail from decodeScaled and retries at smaller scales until sendReq
 * accepts the request.
 */
package com.norlenia.cooker.push;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.norlenia.game.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WeChatShare {

    private static IWXAPI wxApi = null;

    private Context context;
    private static volatile WeChatShare instance;
    /**
     * This relative folder is appended to the external storage root; when storage is not mounted
     * it is used as an absolute path.
     */
    private String savePath = "/data/" + "yangtuo" + "/";

    private WeChatShare(Context context) {
        this.context = context;
        if (wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

    }

    private Bitmap addWatermark(Bitmap baseBitmap) {
        if (baseBitmap == null) {
            return null;
        }

        // 加载水印图片
        Resources res = context.getResources();
        Bitmap mark = BitmapFactory.decodeResource(res,
                R.drawable.waterwark);
        // The background is drawn unscaled from 0,0, so only the part that fits baseW by baseH
        // shows.
        Bitmap bg = BitmapFactory.decodeResource(res, R.drawable.ts);

        int baseW = baseBitmap.getWidth();
        int baseH = baseBitmap.getHeight();

        // 创建一个新的和SRC长度宽度一样的位图
        Bitmap bmp = Bitmap.createBitmap(baseW, baseH,
                Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);

        // 在源位图0,0的位置开始绘入图片
        cv.drawBitmap(bg, 0, 0, new Paint());
        // The picture is drawn over the background, so any transparent areas let the background
        // show through.
        cv.drawBitmap(baseBitmap, 0, 0, new Paint());

        // The watermark's x is one fourteenth of the width, and its bottom sits width/40 above the
        // bottom edge; for 700×1000 with a 60px mark it lands at (50, 1000-60-17=923).
        cv.drawBitmap(mark, baseW / 14, baseH - mark.getHeight()
                - baseW / 40, new Paint());

        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();

        bg.recycle();
        mark.recycle();
        // baseBitmap is recycled here, so the bitmap passed to saveBitmap is unusable afterwards
        // and only the returned copy stays valid.
        baseBitmap.recycle();

        return bmp;
    }


    private Bitmap decodeScaled(String filePath, float scale) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The half-size sampling option is used only for the fallback icon; the file itself
        // decodes at full size.
        opt.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher, opt);
        }

        // Pixel data above 33 KB is resized. Dividing by q = sqrt(bytes/33 KB) brings the area to
        // about 33 KB, and scale then multiplies both sides. Example: 400×400 ARGB is 640000
        // bytes, so q≈4.35, and at scale 4 the thumbnail is about 367×367. Smaller bitmaps come
        // back as they are, whatever the scale.
        if (bmp.getRowBytes() * bmp.getHeight() > 33 * 1024) {
            double q = Math.sqrt((bmp.getRowBytes() * bmp.getHeight()) / (33 * 1024.0));
            bmp = ThumbnailUtils.extractThumbnail(bmp, (int) ((bmp.getWidth() * scale) / q), (int) ((bmp.getHeight() * scale) / q),
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return bmp;
    }

    public static WeChatShare getInstance(Context context) {
        // A null context returns null without creating anything; once the instance exists, later
        // contexts are ignored.
        if (context == null)
            return null;
        // Double-checked locking on the volatile field yields a single instance even when first
        // calls run concurrently.
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare(context);
                }
            }
        }
        return instance;
    }

    private String appendTimestamp(String str) {
        if (str == null) {
            // The result is the prefix followed by the current milliseconds, for example img plus
            // a millisecond count, so transaction ids differ between calls.
            return String.valueOf(System.currentTimeMillis());
        }
        return str + System.currentTimeMillis();
    }

    private String getSaveDir(Context context) {

        String dirString;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dirString = Environment.getExternalStorageDirectory().getPath()
                    + savePath;
        } else {
            dirString = savePath;
        }

        File file = new File(dirString);
        if (!file.exists()) {
            // If the folder cannot be made, file creation in saveBitmap throws IOException and it
            // returns null.
            file.mkdirs();
        }

        return file.getPath();

    }

    /**
     * Overwrites any earlier file with the same name. Returns null if writing failed, and a null
     * bitmap leaves an empty file.
     */
    public String saveBitmap(Bitmap mBitmap, String name) {
        File dir = new File(getSaveDir(context));
        File f = new File(dir, name + ".jpg");

        // The watermark is composed before the old file is removed; addWatermark returns null for
        // a null bitmap.
        Bitmap markB = addWatermark(mBitmap);
        if (f.exists()) {
            f.delete();
        }
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);

            if (mBitmap != null) {

                // Pixel data over 100 bytes is written at JPEG quality 50 and anything smaller at
                // 100; even a 10×10 ARGB bitmap holds 400 bytes.
                if (markB.getHeight() * markB.getRowBytes() > 100) {
                    markB.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                } else {
                    markB.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                }
            }

            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }

    public void shareImage(int type, String imgPath) {
        if (wxApi != null)
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imgPath);

        WXMediaMessage msg = new WXMediaMessage();

        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;

        // Type 0 sends to a chat session and any other value posts to the timeline; each path logs
        // its own Umeng event.
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
            MobclickAgent.onEvent(context, "weixin");
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            MobclickAgent.onEvent(context, "friends");
        }

        // Retry with a smaller thumbnail until the request is accepted
        float scale = 4;
        do {
            msg.setThumbImage(decodeScaled(imgPath, scale));
            // Scale steps down by 0.3 through 4, 3.7, and so on to 0.1, so there are at most 14
            // attempts before scale reaches about -0.2 and the loop stops.
            scale = (float) (scale - 0.3);
        } while (!wxApi.sendReq(req) && scale > 0.0f);
    }

    public boolean isWxInstalled() {
        // Relies on wxApi, which is set only after getInstance has built the instance once.
        return wxApi.isWXAppInstalled();
    }
}
