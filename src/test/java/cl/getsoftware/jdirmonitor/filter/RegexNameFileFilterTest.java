/*
 * Tests that RegexNameFileFilter keeps file patterns and folder patterns apart. File patterns
 * decide which files are reported, and folder patterns decide which subfolders a recursive scan
 * enters. A kind with no valid pattern lets everything of that kind through. A name that is
 * neither a file nor a folder is accepted.
 */
package cl.getsoftware.jdirmonitor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cl.getsoftware.jdirmonitor.MonitorBuilder;
import cl.getsoftware.jdirmonitor.RecordingListener;
import cl.getsoftware.jdirmonitor.task.RecursiveTaskMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegexNameFileFilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void limitsFilesAndEnteredFolders() throws Exception {
		folder.newFile("a.txt");
		folder.newFile("a.log");
		folder.newFolder("keep");
		folder.newFile("keep/b.txt");
		folder.newFolder("skip");
		folder.newFile("skip/c.txt");
		RegexNameFileFilter filter = new RegexNameFileFilter();
		// The add methods return true for a pattern that compiles.
		assertTrue(filter.addFileNameRegex(".*\\.txt"));
		assertTrue(filter.addDirectoryNameRegex("keep"));
		RecursiveTaskMonitor task = new RecursiveTaskMonitor();
		MonitorBuilder builder = new MonitorBuilder(folder.getRoot().getPath(), 1, task, TimeUnit.SECONDS);
		builder.setFileFilter(filter);
		RecordingListener listener = new RecordingListener();
		builder.addListener(listener);
		builder.build();

		task.run();

		// a.log fails the file pattern, and skip is not entered, so c.txt is never seen, while
		// b.txt is reported from the entered keep folder.
		assertEquals(Arrays.asList("created a.txt", "created b.txt"), listener.take(true));
	}

	@Test
	public void acceptsWhatNoPatternOfItsKindRules() throws Exception {
		File log = folder.newFile("a.log");
		File dir = folder.newFolder("skip");

		RegexNameFileFilter invalidOnly = new RegexNameFileFilter();
		// Patterns that do not compile return false and are not kept, so this filter still accepts
		// a.log.
		assertFalse(invalidOnly.addFileNameRegex("("));
		assertFalse(invalidOnly.addDirectoryNameRegex("["));
		assertTrue(invalidOnly.accept(log));

		RegexNameFileFilter filesOnly = new RegexNameFileFilter();
		filesOnly.addFileNameRegex(".*\\.txt");
		assertFalse(filesOnly.accept(log));
		// With only a file pattern, a directory passes, because no folder pattern rules it.
		assertTrue(filesOnly.accept(dir));

		RegexNameFileFilter dirsOnly = new RegexNameFileFilter();
		dirsOnly.addDirectoryNameRegex("keep");
		assertFalse(dirsOnly.accept(dir));
		// The reverse holds too: with only a folder pattern, any file passes.
		assertTrue(dirsOnly.accept(log));

		filesOnly.addDirectoryNameRegex("keep");
		// gone.log does not exist, so it is neither a file nor a folder, and it is accepted even
		// though its name fails the file pattern.
		assertTrue(filesOnly.accept(new File(folder.getRoot(), "gone.log")));
	}

}
