/*
 * Fills a list with one row per font path in the given array; each row is a text row from
 * Recy_adapter.textRow showing the same sample in its own typeface, so rows differ only by font.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The font list of the text panel: one row per font asset, a sample text in that font.
 */
public class FilterAdapterFactory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String[] fontFiles;

    public FilterAdapterFactory(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(Recy_adapter.textRow(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText("Abc");
        // The path is resolved against the app's assets and the typeface is loaded anew on every
        // bind; nothing is cached between rows.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
    }

    @Override
    public int getItemCount() {
        return fontFiles.length;
    }
}
