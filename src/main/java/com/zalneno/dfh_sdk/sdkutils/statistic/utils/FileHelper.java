package com.zalneno.dfh_sdk.sdkutils.statistic.utils;

import com.zalneno.dfh_sdk.sdkutils.statistic.util.FileUtil2;

/**
 * The statistics data files: one file per kind of data under the statistics folder (FileUtil2 does the work).
 */
public class FileHelper {

	public static String getFilePath(String folder, String name) {
		return FileUtil2.joinPath(folder, name);
	}

	/** The file's content, or null when there is no such file. */
	public static String readFile(String path) {
		return FileUtil2.readFileToString(path);
	}
}
