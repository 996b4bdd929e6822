/*
 * Deletes a file or a whole directory tree, given as a File or a path, and creates a directory
 * together with its parents.
 */
package com.gallarex.mitefen.decoration;

import java.io.File;

public final class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only directories recurse. Children go first so
        // the directory is empty when its own delete runs; their results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // True when the directory already exists or mkdirs created it.
        return dir.isDirectory() || dir.mkdirs();
    }
}
