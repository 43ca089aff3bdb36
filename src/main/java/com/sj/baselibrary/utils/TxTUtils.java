/*
 * Writes a text to a file as UTF-8, replacing what the file held (DetailActivity saves a flight
 * record's JSON this way before sharing it).
 */
package com.sj.baselibrary.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class TxTUtils {

    public static void save(String text, File file) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
