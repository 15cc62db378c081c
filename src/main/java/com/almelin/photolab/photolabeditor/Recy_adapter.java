/*
 * Binds a list of strings to plain text rows, one per entry in list order; textRow builds the row
 * view and is shared with FilterAdapterFactory, so both lists look alike.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One text row per blend-mode name.
 */
public class Recy_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> names;

    public Recy_adapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(textRow(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * A row of dark text, as tall as the list; the font list uses it too.
     */
    static TextView textRow(Context context) {
        TextView textView = new TextView(context);
        // Width follows the text while height matches the list, so each row takes the list's full
        // height and only as much width as its text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        // These are 24 raw pixels, not dp, on left and right only; centre gravity keeps the text
        // in the middle of the row both ways.
        textView.setPadding(24, 0, 24, 0);
        textView.setTextColor(Color.BLACK);
        return textView;
    }
}
