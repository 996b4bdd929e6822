/*
 * Loads the oldface native library and declares its avatar entry points. It also prepares the res
 * directory under the app's files dir as a resource path for that native code. unzipAgingData
 * copies aging_data.zip from assets into the files dir, extracts it into res, and then deletes the
 * copied archive.
 */
package com.talnelin;

import android.content.Context;
import android.graphics.Bitmap;

import net.lingala.zip4j.core.ZipFile;

import com.gallarex.mitefen.decoration.AssetUtils;
import com.gallarex.mitefen.decoration.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class AgingUtil {
	static {
		System.loadLibrary("oldface");
	}
	
	public static native int nativeSetResourcePath(String path);
	public static native int nativeCreateAvatar(Bitmap bitmap);
	public static native void nativeSetAge(int ageIndex);
	
	public static String getResourcePath(Context context) {
		return context.getFilesDir().toString() + "/res";
	}
	
	/**
	 * Returns early whenever the res directory already exists; a failed extraction removes it, so
	 * the next call extracts again.
	 */
	public static void unzipAgingData(Context context) {
		if (new File(getResourcePath(context)).exists()) return;
		// If the asset copy fails, no res directory is created, so a later call tries again from
		// the start.
		if (!AssetUtils.copyAsset(context, "aging_data.zip", context.getFilesDir().toString())){
            return;
        }
        String dest = getResourcePath(context);
        // The destination is created before extraction, so it exists even if extractAll fails
        // partway; the catch below removes it.
        FileUtils.makeDirs(dest);
        String zipPath = context.getFilesDir().toString() + "/aging_data.zip";
        // Extract the copied archive into the resource directory
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (zipFile.isEncrypted()) {
                zipFile.setPassword("");
            }
            zipFile.extractAll(dest);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.deleteFile(dest);
        }
        // The copied archive is removed whether extraction succeeded or failed.
        FileUtils.deleteFile(context.getFilesDir().toString() + "/aging_data.zip");
	}
}
