// Stand-in for Ion's media file types (served only as an AAR): a(String) the type of a path by its
// extension, null when unknown; a(int) whether a type is a video.
package com.d.b.g;

import java.util.Locale;

public class g {
    static final int VIDEO = 1, IMAGE = 2;

    public static class a {
        public final int a;
        public final String b;

        a(int type, String mimeType) {
            a = type;
            b = mimeType;
        }
    }

    public static a a(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "mp4": return new a(VIDEO, "video/mp4");
            case "3gp": return new a(VIDEO, "video/3gpp");
            case "webm": return new a(VIDEO, "video/webm");
            case "mkv": return new a(VIDEO, "video/x-matroska");
            case "jpg": case "jpeg": return new a(IMAGE, "image/jpeg");
            case "png": return new a(IMAGE, "image/png");
            case "gif": return new a(IMAGE, "image/gif");
            case "webp": return new a(IMAGE, "image/webp");
            default: return null;
        }
    }

    public static boolean a(int type) {
        return type == VIDEO;
    }
}
