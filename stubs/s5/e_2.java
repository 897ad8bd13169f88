// Stand-in for the Crashlytics report persistence (not served): its three report stores and the
// file listing helpers.
package s5;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class e_2 {
    public final File c;
    public final File d;
    public final File e;

    public e_2(File c, File d, File e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) {
            all.addAll(list);
        }
        return all;
    }

    public static List<File> e(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }
}
