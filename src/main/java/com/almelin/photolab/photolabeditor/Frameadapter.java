/*
 * Shows each drawable id as a square picture in a list; Recy_adapter1 reuses it unchanged for the
 * overlay images.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One picture row per drawable id: the frame thumbnails and the stickers.
 */
public class Frameadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int[] drawableIds;

    public Frameadapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp converted to pixels, so rows have the same physical size on any screen.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // A fourteenth of the side is 4 dp of padding per edge: at density 2, a size of 112 and
        // padding of 8 leave a 96-pixel picture.
        imageView.setPadding(size / 14, size / 14, size / 14, size / 14);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(drawableIds[position]);
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }
}
