package com.almelin.photolab.photolabeditor;

import android.content.Context;

/**
 * One picture row per overlay image.
 */
public class Recy_adapter1 extends Frameadapter {

    public Recy_adapter1(Context context, int[] imageIds) {
        super(context, imageIds);
    }
}
