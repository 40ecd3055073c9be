/*
 * Passes each existing regular file found directly in the given directory to fileMonitor, without
 * descending into subdirectories.
 */
package cl.getsoftware.jdirmonitor.task;

import cl.getsoftware.jdirmonitor.AbstractTaskMonitor;

import java.io.File;

public class NormalTaskMonitor extends AbstractTaskMonitor {

    @Override
    public void monitorRutine(File directory) {
        normalRutine(getFilesOfDirectory(directory));
    }

    public void normalRutine(File[] files) {
        for (File file : files) {
            // The existence check skips entries that vanished after listing, and the file check
            // skips directories.
            if (file.exists() && file.isFile()) {
                this.fileMonitor(file);
            }
        }
    }

}
