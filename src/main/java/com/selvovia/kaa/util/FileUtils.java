/*
 * Recursively empties a directory: each subdirectory is emptied first, so that File.delete, which
 * removes only empty directories, can then remove it.
 */
package com.selvovia.kaa.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
