package com.talnelin;

import android.content.Context;
import android.graphics.Bitmap;

import c.a.a.a.b_2;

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
	 * Returns early whenever the res directory already exists, so a partly extracted directory is
	 * never extracted again.
	 */
	public static void unzipAgingData(Context context) {
		if (new File(getResourcePath(context)).exists()) return;
		// The archive is copied into the files directory first; if the copy fails, nothing is
		// extracted.
		if (!AssetUtils.copyAsset(context, "aging_data.zip", context.getFilesDir().toString())){
            return;
        }
        String dest = getResourcePath(context);
        FileUtils.makeDirs(dest);
        new a.a.a.a.a_2();
        String zipPath = context.getFilesDir().toString() + "/aging_data.zip";
        // Extract the copied archive into the resource directory
        try {
            b_2 zipFile = new b_2(zipPath);
            // For an encrypted archive, an empty password is set before extraction.
            if (zipFile.b()) {
                if (!c.a.a.h.c_2.a("")) {
                    throw new NullPointerException();
                }
                zipFile.a("".toCharArray());
            }
            if (!c.a.a.h.c_2.a(dest)) {
                throw new c.a.a.c.a_2("output path is null or invalid");
            }
            c.a.a.h.c_2.b(dest);
            // The zip model is read on demand, and a second null check covers a read that left it
            // unset.
            if (zipFile.a == null) {
                zipFile.a();
            }
            if (zipFile.a == null) {
                throw new c.a.a.c.a_2("Internal error occurred when extracting zip file");
            }
            // A state of 1 means the zip object is already busy, so a second extraction is
            // refused.
            if (zipFile.b.a == 1) {
                throw new c.a.a.c.a_2("invalid operation - Zip4j is in busy state");
            }
            c.a.a.g.a_2 unzip = new c.a.a.g.a_2(zipFile.a);
            c.a.a.f.a_2 progressMonitor = zipFile.b;
            boolean runInThread = zipFile.c_4;
            c.a.a.e.b_2 centralDirectory = unzip.a.a;
            if (centralDirectory == null || centralDirectory.a == null) {
                throw new c.a.a.c.a_2("invalid central directory in zipModel");
            }
            ArrayList fileHeaders = centralDirectory.a;
            // The progress monitor is marked busy and given the total work size before extraction
            // starts.
            progressMonitor.e = 1;
            progressMonitor.b = c.a.a.g.a_2.a(fileHeaders);
            progressMonitor.a = 1;
            // In threaded mode the call returns before extraction ends, so the archive may be
            // deleted while it is still being read.
            if (runInThread) {
                new c.a.a.g.b_2(unzip, "Zip4j", fileHeaders, progressMonitor, dest).start();
            } else {
                unzip.a(fileHeaders, null, progressMonitor, dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deletion runs whether or not extraction succeeded, which saves storage but means a
        // failed run needs a fresh copy from assets.
        FileUtils.deleteFile(context.getFilesDir().toString() + "/aging_data.zip");
	}
}
