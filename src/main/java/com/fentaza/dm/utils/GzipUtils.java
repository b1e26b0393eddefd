/*
 * Inflates a gzip byte array fully in memory and decodes the resulting bytes as UTF-8 text.
 */
package com.fentaza.dm.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {

    /**
     * gzip解压，结果按UTF-8转为字符串
     */
    public static String decompressForGzip(byte[] data) throws IOException {
        // The constructor reads the gzip header, so input that is not gzip throws an IOException
        // here, before the copy loop.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream; copying exactly n bytes each time handles short
            // reads, including the final one.
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
