// Stand-in for Ion's media file types (served only as an AAR): getFileType(String) the type of a
// path by its extension, null when unknown; isVideoFileType(int) whether a type is a video.
package com.koushikdutta.ion.loader;

import java.util.Locale;

public class MediaFile {
    static final int VIDEO = 1, IMAGE = 2;

    public static class MediaFileType {
        public final int fileType;
        public final String mimeType;

        MediaFileType(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    /**
     * This stub knows only these few extensions, so any other path gives null, while Ion's
     * MediaFile maps many more audio, video and image types.
     */
    public static MediaFileType getFileType(String path) {
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "mp4": return new MediaFileType(VIDEO, "video/mp4");
            case "3gp": return new MediaFileType(VIDEO, "video/3gpp");
            case "webm": return new MediaFileType(VIDEO, "video/webm");
            case "mkv": return new MediaFileType(VIDEO, "video/x-matroska");
            case "jpg": case "jpeg": return new MediaFileType(IMAGE, "image/jpeg");
            case "png": return new MediaFileType(IMAGE, "image/png");
            case "gif": return new MediaFileType(IMAGE, "image/gif");
            case "webp": return new MediaFileType(IMAGE, "image/webp");
            default: return null;
        }
    }

    public static boolean isVideoFileType(int type) {
        return type == VIDEO;
    }
}
