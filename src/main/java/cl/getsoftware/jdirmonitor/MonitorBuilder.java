package cl.getsoftware.jdirmonitor;

import cl.getsoftware.jdirmonitor.builder.Builder;
import cl.getsoftware.jdirmonitor.exception.DirectoryMonitorException;
import cl.getsoftware.jdirmonitor.listener.FileListener;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Collects the settings. build() passes them to the task monitor and wraps it in an executor.
 */
public class MonitorBuilder implements Builder<DirectoryMonitor> {

	private final File directory;
	private final long timeRepite;
	private final AbstractTaskMonitor taskMonitor;
	private final TimeUnit timeUnit;

	private FileFilter fileFilter;
	private List<WeakReference<FileListener>> fileListeners;
	private Comparator<File> comparator;

	/**
	 * Creator Instance
	 * 
	 * @param directoryPath Paht folder for monitor
	 * @param timeRepite    Time between task executions
	 * @param taskMonitor   taskMonitor to be used, an implementation of
	 *                      {@link AbstractTaskMonitor}
	 * @param timeUnit      Time unit to use
	 * @throws DirectoryMonitorException
	 */
	public MonitorBuilder(String directoryPath, long timeRepite, AbstractTaskMonitor taskMonitor, TimeUnit timeUnit)
			throws DirectoryMonitorException {

		this.timeRepite = timeRepite;
		this.fileListeners = new CopyOnWriteArrayList<>();
		this.taskMonitor = taskMonitor;
		this.timeUnit = timeUnit;

		this.directory = new File(directoryPath);
		// An existing path must be a directory. A missing path is created together with its
		// parents.
		if (this.directory.exists()) {
			if (this.directory.isFile()) {
				throw new DirectoryMonitorException("directoryPath debe ser un directorio");
			}
		} else {
			try {
				// mkdirs returns false rather than throwing when it cannot create the folder. The
				// catch only sees exceptions such as SecurityException, so the folder is checked below.
				this.directory.mkdirs();
			} catch (Exception e) {
				throw new DirectoryMonitorException("El directorio " + this.directory + " no se puede crear", e);
			}
			if (!this.directory.isDirectory()) {
				throw new DirectoryMonitorException("El directorio " + this.directory + " no se puede crear");
			}

		}

	}

	public File getDirectory() {
		return directory;
	}

	public long getTimeRepite() {
		return timeRepite;
	}

	public FileFilter getFileFilter() {
		return fileFilter;
	}

	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	public List<WeakReference<FileListener>> getFileListeners() {
		// Returns the live list. The task monitor keeps this same list, so listeners added or
		// removed after build still take effect.
		return fileListeners;
	}

	public Comparator<File> getComparator() {
		return comparator;
	}

	public AbstractTaskMonitor getTaskMonitor() {
		return taskMonitor;
	}

	public TimeUnit getTimeUnit() {
		return timeUnit;
	}

	public void setComparator(Comparator<File> comparator) {
		this.comparator = comparator;
	}

	/**
	 * Asigan listener for notify about folder files event, creation ,change or
	 * deleting
	 * 
	 * @param listener Listener to add
	 */
	public void addListener(FileListener listener) {
		FileListener listenerWk;
		for (WeakReference<FileListener> weakListener : this.fileListeners) {
			listenerWk = weakListener.get();
			// Identity comparison, so adding the same instance twice is ignored.
			if (listenerWk == listener) {
				return;
			}
		}
		// Held weakly. The caller must keep its own reference, or the listener is dropped once it
		// is garbage collected.
		this.fileListeners.add(new WeakReference<FileListener>(listener));
	}

	/**
	 * Remove listener from folder monitor
	 * 
	 * @param listener listener to remove
	 */
	public void removeListener(FileListener listener) {
		FileListener listenerWk;
		for (WeakReference<FileListener> weakListener : this.fileListeners) {
			listenerWk = weakListener.get();
			if (listenerWk == listener) {
				// Only the first match is removed. The list is copied on write, so a scan that is
				// notifying at the same time goes on over its own snapshot.
				fileListeners.remove(weakListener);
				break;
			}
		}
	}

	@Override
	public DirectoryMonitor build() {
		// The task must be configured before the executor is created around it.
		taskMonitor.build(this);
		return new DirectoryMonitorExecutor(this);
	}

}
