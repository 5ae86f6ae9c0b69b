// Stand-in for WeChat's old open SDK, which is not served: a message with its media and thumbnail.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {

    /** What a message carries, e.g. WXImageObject. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public byte[] thumbData;

    /** Stores the bitmap as JPEG bytes in thumbData; a null bitmap clears it. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
