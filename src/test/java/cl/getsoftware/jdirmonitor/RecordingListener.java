package cl.getsoftware.jdirmonitor;

import cl.getsoftware.jdirmonitor.listener.FileListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test listener that records each event as "kind name", in the order received.
 */
public class RecordingListener implements FileListener {

	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public void fileCreated(File file) {
		events.add("created " + file.getName());
	}

	public void fileChanged(File file) {
		events.add("changed " + file.getName());
	}

	public void fileDeleted(File file) {
		events.add("deleted " + file.getName());
	}

	/**
	 * Returns the events recorded so far, sorted when the order is not under test, and forgets them.
	 */
	public List<String> take(boolean sorted) {
		synchronized (events) {
			List<String> taken = new ArrayList<String>(events);
			events.clear();
			if (sorted) {
				Collections.sort(taken);
			}
			return taken;
		}
	}

}
