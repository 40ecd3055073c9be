/*
 * Tests one NormalTaskMonitor scan of a single folder. New files are reported as created, a later
 * timestamp as changed and a missing file as deleted, while subfolders and their contents are
 * ignored. Before each test a monitor is built around the shared task and listener, and then each
 * call to run() makes one scan on the test thread.
 */
package cl.getsoftware.jdirmonitor.task;

import static org.junit.Assert.assertEquals;

import cl.getsoftware.jdirmonitor.MonitorBuilder;
import cl.getsoftware.jdirmonitor.RecordingListener;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NormalTaskMonitorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final NormalTaskMonitor task = new NormalTaskMonitor();
	private final RecordingListener listener = new RecordingListener();

	@Before
	public void build() throws Exception {
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS);
		builder.addListener(listener);
		// The returned monitor is dropped, because the tests only ever call run() on the task.
		builder.build();
	}

	@Test
	public void reportsCreatedChangedAndDeletedFilesOfOneFolder() throws Exception {
		File a = folder.newFile("a.txt");
		File b = folder.newFile("b.txt");
		folder.newFolder("sub");
		folder.newFile("sub/c.txt");

		task.run();
		// Neither sub nor sub/c.txt appears, because this task does not report folders or look
		// inside them.
		assertEquals(Arrays.asList("created a.txt", "created b.txt"), listener.take(true));

		// This moves the modification time 10 000 ms, or ten seconds, later than before.
		a.setLastModified(a.lastModified() + 10000);
		b.delete();
		task.run();
		assertEquals(Arrays.asList("changed a.txt", "deleted b.txt"), listener.take(true));
	}

	@Test
	public void olderTimestampIsSilentAndDeletionIsReportedOnce() throws Exception {
		File a = folder.newFile("a.txt");
		task.run();
		listener.take(false);

		a.setLastModified(a.lastModified() - 10000);
		task.run();
		// Moving the timestamp ten seconds back reports nothing, so only a newer time counts as a
		// change.
		assertEquals(Collections.emptyList(), listener.take(false));

		a.delete();
		task.run();
		// Two scans after the deletion give one deleted event, because the first scan already
		// forgets the file.
		task.run();
		assertEquals(Arrays.asList("deleted a.txt"), listener.take(false));
	}

}
