// Stands in for RootTools (com.stericson.RootTools.RootTools): only the root check the app calls.
package com.stericson.RootTools;

import java.io.File;

public final class RootTools {

    private RootTools() {
    }

    /** True when an executable {@code su} is found in a directory of this device's PATH. */
    public static boolean isRootAvailable() {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(File.pathSeparator)) {
            if (!dir.isEmpty() && new File(dir, "su").canExecute()) return true;
        }
        return false;
    }
}
