package org.dorvevia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MiscUtil {
	/**
	 * Every file and folder below dir, each folder before what it holds; dir itself is left out.
	 */
	public static List<File> listFilesRecursive(File dir) {
		List<File> ret = new ArrayList<File>();
		// listFiles gives null when dir is not a readable folder, and then the list is empty.
		// Order within a folder follows listFiles.
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				ret.add(child);
				if (child.isDirectory()) {
					ret.addAll(listFilesRecursive(child));
				}
			}
		}
		return ret;
	}

	/**
	 * Copies src over dst, creating dst's folder when it is missing.
	 */
	public static void copyFile(String src, String dst) throws IOException {
		File dstFile = new File(dst);
		// A bare file name has no parent folder, and then nothing is created.
		if (dstFile.getParentFile() != null) {
			dstFile.getParentFile().mkdirs();
		}
		InputStream in = new FileInputStream(src);
		try {
			// An existing dst is truncated and overwritten. The output is closed before the input,
			// and each is closed even when a step fails.
			OutputStream out = new FileOutputStream(dstFile);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
