/*
 * Tests MonitorBuilder's checks on its directory and how listeners added to it or removed from it
 * decide who the built monitor notifies. The constructor creates a missing directory and rejects a
 * regular file. The listener tests make one NormalTaskMonitor scan by calling run() on it
 * directly, with no timer thread.
 */
package cl.getsoftware.jdirmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cl.getsoftware.jdirmonitor.exception.DirectoryMonitorException;
import cl.getsoftware.jdirmonitor.task.NormalTaskMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MonitorBuilderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void buildsOverExistingOrMissingDirectory() throws Exception {
		assertNotNull(new MonitorBuilder(folder.getRoot().getPath(), 1, new NormalTaskMonitor(), TimeUnit.SECONDS)
				.build());

		File missing = new File(folder.getRoot(), "a/b");
		// Both levels of a/b are missing, and afterwards the whole path exists as a directory.
		assertNotNull(new MonitorBuilder(missing.getPath(), 1, new NormalTaskMonitor(), TimeUnit.SECONDS).build());
		assertTrue(missing.isDirectory());
	}

	@Test(expected = DirectoryMonitorException.class)
	public void rejectsRegularFile() throws Exception {
		// The constructor throws here, before build is ever reached.
		new MonitorBuilder(folder.newFile("plain.txt").getPath(), 1, new NormalTaskMonitor(), TimeUnit.SECONDS);
	}

	@Test
	public void addsListenerOnceAndRemovedListenerGetsNothing() throws Exception {
		folder.newFile("a.txt");
		NormalTaskMonitor task = new NormalTaskMonitor();
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS);
		RecordingListener kept = new RecordingListener();
		RecordingListener removed = new RecordingListener();
		builder.addListener(kept);
		builder.addListener(removed);
		// kept is added twice but gets only one event, so adding a listener a second time has no
		// effect.
		builder.addListener(kept);
		builder.removeListener(removed);
		builder.build();

		task.run();

		assertEquals(Arrays.asList("created a.txt"), kept.take(false));
		assertEquals(Collections.emptyList(), removed.take(false));
	}

	@Test
	public void listenerRemovingItselfWhileNotifiedHearsNoMore() throws Exception {
		folder.newFile("a.txt");
		folder.newFile("b.txt");
		NormalTaskMonitor task = new NormalTaskMonitor();
		final MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS);
		// Both a.txt and b.txt are new, so a single scan would give this listener two events if it
		// stayed registered.
		RecordingListener once = new RecordingListener() {
			@Override
			public void fileCreated(File file) {
				super.fileCreated(file);
				builder.removeListener(this);
			}
		};
		builder.addListener(once);
		builder.build();

		task.run();

		// Only the count is checked because which file comes first is not set; a size of one shows
		// that the removal takes effect within the same scan.
		assertEquals(1, once.take(false).size());
	}

}
