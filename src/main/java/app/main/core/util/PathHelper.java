package app.main.core.util;

import com.solrenia.seach.model.ControllerModel;

import java.io.File;

/**
 * Paths of the recovery folder and of the copies put into it.
 */
public class PathHelper {

    /**
     * The recovery folder under rootPath (rootPath/DigDeepRecovery). A null or empty rootPath
     * gives ControllerModel.recoverPath.
     */
    public static String getScanPath(String rootPath) {
        if (rootPath == null || rootPath.isEmpty()) {
            return ControllerModel.recoverPath;
        }
        return new File(rootPath, ControllerModel.recoverFilePatch).getPath();
    }

    /**
     * The recovery folder under rootPath as a File, created with its parents when missing.
     */
    public static File getRecoverDir(String rootPath) {
        File dir = new File(getScanPath(rootPath));
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file in dir named baseName.extension that does not exist yet: "a.jpg", then "a(1).jpg",
     * "a(2).jpg" and so on. An empty extension gives a name without a dot.
     */
    public static File getUniqueFile(File dir, String baseName, String extension) {
        String suffix = extension == null || extension.isEmpty() ? "" : "." + extension;
        File file = new File(dir, baseName + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, baseName + "(" + i + ")" + suffix);
        }
        return file;
    }
}
