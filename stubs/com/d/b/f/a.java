// Stand-in for Ion's GIF decoder (served only as an AAR): c() gives the first frame, which
// BitmapFactory decodes.
package com.d.b.f;

import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class a {
    private final ByteBuffer data;

    public a(ByteBuffer data) {
        this.data = data;
    }

    public b c() {
        return new b(BitmapFactory.decodeByteArray(data.array(), data.arrayOffset(), data.remaining()));
    }
}
