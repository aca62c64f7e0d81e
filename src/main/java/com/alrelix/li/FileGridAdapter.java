/*
 * Turns a list of DownloadItem objects into grid cells. getView inflates a grid_item, labels it
 * with the item's name and starts a thumbnail load that finishes later. That load tries
 * VideoLoader first and falls back to a StreamLoader over the file when VideoLoader declines. The
 * list is the caller's own and is read on every call, so its order is the grid's order. A tap
 * stores the item's name in the static fileName, starts LastVideo, which reads it, and finishes
 * the hosting activity.
 */
package com.alrelix.li;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrelix.lite.R;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.loader.StreamLoader;
import com.koushikdutta.ion.loader.VideoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The downloads grid: each cell shows the file's name and a thumbnail, a video's frame from
 * VideoLoader or, for any other file, the decoded file from StreamLoader. A tap opens the file in
 * LastVideo.
 */
public class FileGridAdapter extends BaseAdapter {
    /**
     * The name of the file LastVideo shows.
     */
    public static String fileName;
    /**
     * Width and height in pixels requested from both loaders.
     */
    private static final int THUMB_SIZE = 200;
    private final Context context;
    private final ArrayList<DownloadItem> items;

    public FileGridAdapter(Context context, ArrayList<DownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list's current order rather than
        // staying fixed to a file.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadItem item = items.get(position);
        // A cell asked for again for the same file keeps its thumbnail instead of loading it anew.
        if (convertView != null && convertView.getTag() == item) return convertView;
        View cell = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        // The tag is compared by reference in the reuse check above, so only a cell built for this
        // very DownloadItem object is reused.
        cell.setTag(item);
        ((TextView) cell.findViewById(R.id.name)).setText(item.getName());

        final ImageView thumb = cell.findViewById(R.id.thumb);
        String source = item.getUri().toString();
        // VideoLoader returns null for a source it does not handle: one not starting with "file",
        // one MediaFile cannot classify, or one that is not a video. A video gets a future that
        // completes on Ion's bitmap executor.
        Future<BitmapInfo> load = new VideoLoader().loadBitmap(context, Ion.getDefault(context), source, source, THUMB_SIZE, THUMB_SIZE, false);
        if (load == null) {
            // The path comes from the Uri. A Uri without a readable file path makes
            // FileInputStream throw, and the load then ends in an error.
            final File file = new File(item.getUri().getPath());
            load = new StreamLoader() {
                @Override
                protected InputStream getInputStream(Context context, String source) throws IOException {
                    // A new stream on each call, because StreamLoader opens the source twice per
                    // load, once for the bounds and once for decoding.
                    return new FileInputStream(file);
                }
            }.loadBitmap(context, Ion.getDefault(context), source, source, THUMB_SIZE, THUMB_SIZE, false);
        }
        load.setCallback(new FutureCallback<BitmapInfo>() {
            @Override
            public void onCompleted(Exception e, BitmapInfo result) {
                // On failure the result is null and the exception is ignored, so the cell keeps
                // whatever its thumb view already shows.
                if (result != null) thumb.setImageBitmap(result.bitmap);
            }
        });

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before LastVideo starts, since LastVideo takes the file to show from
                // this static.
                fileName = item.getName();
                context.startActivity(new Intent(context, LastVideo.class));
                ((Activity) context).finish();
            }
        });
        return cell;
    }
}
