/*
 * Decodes the photo once into a small thumbnail, then for each row renders that thumbnail through
 * a newly created filter on one shared GPUImage, so the row shows a preview of the effect next to
 * its name. NAMES and FILTERS are parallel arrays read at the same position, and the row count
 * comes from NAMES. A tap builds yet another filter instance for the tapped position, so the
 * listener never receives the object used for the preview.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The effect list for the loaded photo: one row per filter, with its name and a thumbnail of the
 * photo rendered through it. A tap hands a new instance of that row's filter to the listener.
 */
public class Filteradapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGpuImageFilterChosenListener {
        void onGpuImageFilterChosenListener(GPUImageFilter filter);
    }

    /**
     * The editor makes one for its current filter. No control of the editor adjusts a filter.
     */
    public static class FilterAdjuster {
        public FilterAdjuster(GPUImageFilter filter) {
        }
    }

    /**
     * Index i here names the class at index i of FILTERS; a new effect goes into both arrays at
     * the same place.
     */
    private static final String[] NAMES = {"Grayscale", "Sepia", "Invert", "Sketch", "Toon",
            "Emboss", "Posterize", "Vignette", "Pixelate"};
    private static final Class<?>[] FILTERS = {GPUImageGrayscaleFilter.class, GPUImageSepiaFilter.class,
            GPUImageColorInvertFilter.class, GPUImageSketchFilter.class, GPUImageToonFilter.class,
            GPUImageEmbossFilter.class, GPUImagePosterizeFilter.class, GPUImageVignetteFilter.class,
            GPUImagePixelationFilter.class};

    private final Context context;
    private final OnGpuImageFilterChosenListener listener;
    private final GPUImage gpuImage;
    /**
     * Stays null when the photo can't be opened, and then rows show only their names.
     */
    private Bitmap thumbnail;

    public Filteradapter(Context context, OnGpuImageFilterChosenListener listener, Uri imageUri) {
        this.context = context;
        this.listener = listener;
        gpuImage = new GPUImage(context);
        try {
            InputStream input = context.getContentResolver().openInputStream(imageUri);
            Bitmap photo = BitmapFactory.decodeStream(input);
            input.close();
            // Width is 56 dp in pixels and height keeps the photo's aspect ratio: at density 2 a
            // 400x300 photo becomes 112 by 112*300/400 = 84.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            thumbnail = Bitmap.createScaledBitmap(photo, size, size * photo.getHeight() / photo.getWidth(), true);
        } catch (IOException e) {
            Log.e("Filteradapter", "" + e.toString());
        }
    }

    /**
     * Reflection gives a new default-constructed filter on each call; any failure to instantiate
     * is rethrown unchecked.
     */
    private static GPUImageFilter createFilter(int position) {
        try {
            return (GPUImageFilter) FILTERS[position].newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.filter_name)).setText(NAMES[position]);
        if (thumbnail != null) {
            // The shared GPUImage takes this row's filter right before rendering, because the
            // previous bind left another filter on it.
            gpuImage.setFilter(createFilter(position));
            ((ImageView) holder.itemView.findViewById(R.id.filter_image)).setImageBitmap(gpuImage.getBitmapWithFilterApplied(thumbnail));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so a reused holder
                // reports the row it shows now.
                listener.onGpuImageFilterChosenListener(createFilter(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
