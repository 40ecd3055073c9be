/*
 * Tests RecursiveTaskMonitor on a tree of a.txt, b.txt, sub/c.txt and sub/deep/d.txt. By default
 * it reports files at every depth, with false it reports folders as well, and a comparator sets
 * the order of the events. Each test builds a monitor with scan() and makes one scan by hand.
 */
package cl.getsoftware.jdirmonitor.task;

import static org.junit.Assert.assertEquals;

import cl.getsoftware.jdirmonitor.AbstractTaskMonitor;
import cl.getsoftware.jdirmonitor.MonitorBuilder;
import cl.getsoftware.jdirmonitor.RecordingListener;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RecursiveTaskMonitorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final RecordingListener listener = new RecordingListener();

	@Before
	public void tree() throws Exception {
		folder.newFile("a.txt");
		folder.newFile("b.txt");
		folder.newFolder("sub", "deep");
		folder.newFile("sub/c.txt");
		folder.newFile("sub/deep/d.txt");
	}

	/**
	 * A null comparator leaves the order open, which is why the tests that pass null sort the
	 * events with take(true).
	 */
	private void scan(AbstractTaskMonitor task, Comparator<File> comparator) throws Exception {
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS);
		builder.setComparator(comparator);
		builder.addListener(listener);
		builder.build();
		task.run();
	}

	@Test
	public void reportsFilesOfEverySubfolder() throws Exception {
		scan(new RecursiveTaskMonitor(), null);
		assertEquals(Arrays.asList("created a.txt", "created b.txt", "created c.txt", "created d.txt"),
				listener.take(true));
	}

	@Test
	public void reportsFoldersTooWhenNotJustFiles() throws Exception {
		// The two extra events, sub and deep, show that false turns on reporting of folders.
		scan(new RecursiveTaskMonitor(false), null);
		assertEquals(Arrays.asList("created a.txt", "created b.txt", "created c.txt", "created d.txt",
				"created deep", "created sub"), listener.take(true));
	}

	@Test
	public void ordersEachLevelByComparatorBeforeTheLevelBelow() throws Exception {
		// reverseOrder puts sub, b.txt and a.txt first at the root, since s > b > a. Inside sub it
		// gives deep then c.txt, since d > c, and then d.txt from the level below that. Every
		// level is finished before the scan moves down to the next one.
		scan(new RecursiveTaskMonitor(false), Collections.reverseOrder());
		assertEquals(Arrays.asList("created sub", "created b.txt", "created a.txt", "created deep", "created c.txt",
				"created d.txt"), listener.take(false));
	}

}
