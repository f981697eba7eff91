/*
 * Reads a stream to its end in 4 KB chunks, then decodes all the bytes at once as UTF-8, and
 * always closes the stream.
 */
package com.brisalia.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a whole text stream. */
public class FileUtils {
    public static String readTxtFile(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after the last read keeps a multi-byte character that is split across
            // two chunks whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
