import cl.getsoftware.jdirmonitor.DirectoryMonitor;
import cl.getsoftware.jdirmonitor.MonitorBuilder;
import cl.getsoftware.jdirmonitor.listener.FileListener;
import cl.getsoftware.jdirmonitor.task.RecursiveTaskMonitor;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Prints the files created, changed and deleted under a directory, checked every second, until
 * standard input ends or a line is entered.
 */
public class WatchDirectory {

	public static void main(String[] args) throws Exception {
		MonitorBuilder builder = new MonitorBuilder(args[0], 1, new RecursiveTaskMonitor(), TimeUnit.SECONDS);
		// Listeners are held weakly: this reference keeps it alive until after stop.
		FileListener listener = new FileListener() {
			public void fileCreated(File file) {
				System.out.println("created " + file.getPath());
			}

			public void fileChanged(File file) {
				System.out.println("changed " + file.getPath());
			}

			public void fileDeleted(File file) {
				System.out.println("deleted " + file.getPath());
			}
		};
		builder.addListener(listener);
		DirectoryMonitor monitor = builder.build();

		monitor.start();
		System.in.read();
		monitor.stop();
		builder.removeListener(listener);
	}

}
