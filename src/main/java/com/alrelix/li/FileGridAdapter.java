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
import com.d.a.b.e;
import com.d.a.b.f;
import com.d.b.a.b;
import com.d.b.g.k;
import com.d.b.g.l;
import com.d.b.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The downloads grid: each cell shows the file's name and a thumbnail, a video's frame from loader
 * l or, for any other file, the decoded file from loader k. A tap opens the file in LastVideo.
 */
public class FileGridAdapter extends BaseAdapter {
    /**
     * The name of the file LastVideo shows.
     */
    public static String fileName;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadItem item = items.get(position);
        // A cell asked for again for the same file keeps its thumbnail instead of loading it anew.
        if (convertView != null && convertView.getTag() == item) return convertView;
        View cell = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        cell.setTag(item);
        ((TextView) cell.findViewById(R.id.name)).setText(item.getName());

        final ImageView thumb = cell.findViewById(R.id.thumb);
        String source = item.getUri().toString();
        e<b> load = new l().a(context, h.a(context), source, source, THUMB_SIZE, THUMB_SIZE, false);
        if (load == null) {
            final File file = new File(item.getUri().getPath());
            load = new k() {
                @Override
                protected InputStream a(Context context, String source) throws IOException {
                    return new FileInputStream(file);
                }
            }.a(context, h.a(context), source, source, THUMB_SIZE, THUMB_SIZE, false);
        }
        load.a(new f<b>() {
            @Override
            public void a(Exception e, b result) {
                if (result != null) thumb.setImageBitmap(result.bitmap);
            }
        });

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileName = item.getName();
                context.startActivity(new Intent(context, LastVideo.class));
                ((Activity) context).finish();
            }
        });
        return cell;
    }
}
