// Stand-in for cn.trinea.android.common.util.FileUtils (Trinea's Android common library, as the maker had it):
// deleteAllFile deletes everything under a folder and keeps the folder.
package cn.trinea.android.common.util;

import java.io.File;

public class FileUtils {

	public static boolean deleteAllFile(String path) {
		File[] files = new File(path).listFiles();
		boolean ok = files != null;
		if (files != null)
			for (File f : files)
				ok &= (!f.isDirectory() || deleteAllFile(f.getPath())) && f.delete();
		return ok;
	}
}
