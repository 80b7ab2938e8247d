/*
 * Copies one stream into another in 8192-byte chunks, and closes a resource while swallowing
 * IOException. copy flushes the output but closes neither stream, so the caller still owns both.
 */
package com.bellevel.powerapp.common.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {
    private StreamUtil() {
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int c;
        while ((c = in.read(buf)) != -1) {
            out.write(buf, 0, c);
        }
        out.flush();
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }

        }
    }
}
