/*
 * Holds fixed directory paths under external storage and hands each one out after creating the
 * directory if it is absent.
 */
package com.jalvivo.artistgallery.util;

import android.os.Environment;

import java.io.File;

public class C {
    public static final String PATH = Environment.getExternalStorageDirectory() + "/alivv/";
    public static final String SAVE_PATH = Environment.getExternalStorageDirectory() + "/alivv/save/";
    public static final String CACHE = Environment.getExternalStorageDirectory() + "/alivv/cache/";
    /**
     * Each getter calls mkdirs only when the directory is missing and returns the same constant
     * whether or not creation succeeded.
     */
    public static String getPath(){
        File file = new File(PATH);
        if (!file.exists())
            file.mkdirs();
        return PATH;
    }

    public static String getSavePath(){
        File file = new File(SAVE_PATH);
        if (!file.exists())
            file.mkdirs();
        return SAVE_PATH;
    }

    public static String getCachePath(){
        File file = new File(CACHE);
        if (!file.exists())
            file.mkdirs();
        return CACHE;
    }
}
