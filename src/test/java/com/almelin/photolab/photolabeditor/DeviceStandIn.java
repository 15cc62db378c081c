/*
 * Stand-in for the device in the Robolectric host, which has no GPU: Robolectric shadows,
 * registered in robolectric.properties, so the tests and the start both run on it.
 */
package com.almelin.photolab.photolabeditor;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class DeviceStandIn {

    /**
     * The device reports OpenGL ES 2.0, which GPUImage asks for.
     */
    @Implements(ActivityManager.class)
    public static class ShadowGlActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected ConfigurationInfo getDeviceConfigurationInfo() {
            ConfigurationInfo info = new ConfigurationInfo();
            info.reqGlEsVersion = 0x20000;
            return info;
        }
    }

    /**
     * A render hands back its input picture unchanged.
     */
    @Implements(GPUImage.class)
    public static class ShadowGpuImage {
        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            return bitmap.copy(bitmap.getConfig(), true);
        }
    }

    /**
     * Reads the real picture through the content resolver, as a device does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            InputStream input = cr.openInputStream(url);
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        }
    }
}
