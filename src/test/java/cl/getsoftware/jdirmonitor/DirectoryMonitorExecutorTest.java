/*
 * Tests a built DirectoryMonitor both on its own schedule and with its task run by hand. Timed
 * tests start the monitor with a 50 ms period and wait on semaphores that listeners release, so
 * they never sleep for a guessed time. The query test runs the task on the test thread and then
 * asks exist and get about the files the latest scan saw. RecordingListener gathers the events and
 * take(true) sorts them.
 */
package cl.getsoftware.jdirmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cl.getsoftware.jdirmonitor.task.NormalTaskMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryMonitorExecutorTest {

	// Under target/ with a relative path, so files can be asked for by a relative path too.
	@Rule
	public TemporaryFolder folder = new TemporaryFolder(new File("target"));

	@Test
	public void scansAtOnceThenEveryPeriodUntilStopped() throws Exception {
		folder.newFile("a.txt");
		// The semaphore starts at zero and each fileCreated call adds one permit, so each
		// tryAcquire waits up to 5 seconds for exactly one more creation event.
		final Semaphore created = new Semaphore(0);
		RecordingListener listener = new RecordingListener() {
			@Override
			public void fileCreated(File file) {
				// Recording before the release means the event is already in the list when the
				// test thread wakes up.
				super.fileCreated(file);
				created.release();
			}
		};
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 50, new NormalTaskMonitor(),
				TimeUnit.MILLISECONDS);
		builder.addListener(listener);
		DirectoryMonitor monitor = builder.build();

		monitor.start();
		assertTrue(created.tryAcquire(5, TimeUnit.SECONDS));
		folder.newFile("b.txt");
		assertTrue(created.tryAcquire(5, TimeUnit.SECONDS));
		monitor.stop();
		// Exactly two events are expected, so the later scans must not report a.txt as created a
		// second time.
		assertEquals(Arrays.asList("created a.txt", "created b.txt"), listener.take(true));

		folder.newFile("c.txt");
		monitor.start();
		// The wait is 300 ms, six 50 ms periods, and yet no event is expected: a second start on a
		// stopped monitor must not report c.txt, which was made while it was stopped.
		Thread.sleep(300);
		assertEquals(Collections.emptyList(), listener.take(true));
	}

	@Test
	public void keepsScanningAfterAListenerThrows() throws Exception {
		folder.newFile("a.txt");
		final Semaphore created = new Semaphore(0);
		RecordingListener failing = new RecordingListener() {
			@Override
			public void fileCreated(File file) {
				// The permit is released before the throw, so the test can see this call even
				// though it fails.
				created.release();
				throw new IllegalStateException(file.getName());
			}
		};
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 50, new NormalTaskMonitor(),
				TimeUnit.MILLISECONDS);
		builder.addListener(failing);
		DirectoryMonitor monitor = builder.build();
		final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// This catches exceptions that escape the scan thread, and the finally block puts back the
		// previous handler so other tests do not inherit it.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		try {
			monitor.start();
			assertTrue(created.tryAcquire(5, TimeUnit.SECONDS));
			folder.newFile("b.txt");
			// This second creation event shows that b.txt was still reported by a later scan after
			// the listener threw for a.txt.
			assertTrue(created.tryAcquire(5, TimeUnit.SECONDS));
		} finally {
			monitor.stop();
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertEquals("a.txt", uncaught.get(0).getMessage());
	}

	@Test
	public void answersForFilesOfTheLastScan() throws Exception {
		File file = folder.newFile("a.txt");
		NormalTaskMonitor task = new NormalTaskMonitor();
		// The monitor is never started, so the one-second period plays no part and only task.run()
		// performs scans.
		DirectoryMonitor monitor = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS).build();
		task.run();

		// The folder path is relative, so this checks a relative path string and the next line
		// checks an absolute File for the same entry.
		assertTrue(monitor.exist(file.getPath()));
		assertTrue(monitor.exist(file.getAbsoluteFile()));
		assertEquals(file.getAbsoluteFile(), monitor.get(file.getAbsolutePath()).getAbsoluteFile());
		// A null or empty argument gives false or null rather than an exception.
		assertFalse(monitor.exist((String) null));
		assertFalse(monitor.exist(""));
		assertFalse(monitor.exist((File) null));
		assertNull(monitor.get(""));

		assertTrue(file.delete());
		task.run();
		// After the file is deleted and the task runs again, exist reports false, so the answers
		// follow the latest scan.
		assertFalse(monitor.exist(file.getPath()));
	}

}
