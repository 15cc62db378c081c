/*
 * Plain stand-in for the com.startapp.sdk ad SDK: there is no ad server. Only the
 * members that the editor uses.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A plain banner area that says where an ad would be.
 */
public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setMinWidth((int) (320 * context.getResources().getDisplayMetrics().density));
    }
}
