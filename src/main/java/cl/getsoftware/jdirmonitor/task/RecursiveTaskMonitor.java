/*
 * Walks a directory tree, passing each listing's existing files, and optionally its directories,
 * to fileMonitor before descending into its subdirectories one by one.
 */
package cl.getsoftware.jdirmonitor.task;

import cl.getsoftware.jdirmonitor.AbstractTaskMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecursiveTaskMonitor extends AbstractTaskMonitor {

    /**
     * When true, which the no-argument constructor sets, directories are descended into but never
     * passed to fileMonitor.
     */
    private final boolean justFiles;

    public RecursiveTaskMonitor() {
        justFiles = true;
    }

    public RecursiveTaskMonitor(boolean justFiles) {
        this.justFiles = justFiles;
    }

    @Override
    public void monitorRutine(File directory) {
        recursiveRutine(getFilesOfDirectory(directory));
    }

    public void recursiveRutine(File[] files) {
        List<Integer> directoryIndex = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.exists()) {
                if (file.isFile()) {
                    this.fileMonitor(file);
                } else {
                    // Any existing entry that is not a file is treated as a directory here.
                    if(!justFiles)
                        this.fileMonitor(file);
                    // Only the index is kept, so the recursion can run after this loop ends.
                    directoryIndex.add(i);
                }
            }
        }
        // Subdirectories are descended only after the current level has been handled
        for (int index : directoryIndex)
            recursiveRutine(getFilesOfDirectory(files[index]));
    }

}
