/*
 * Creates the directory and any missing parents, and returns its File even if creation failed.
 */
package com.fennevio.ml.util;

import java.io.File;

public class FileUtil {
    /** 创建目录（已有则不变） */
    public static File createSDDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }
}
