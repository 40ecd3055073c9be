package cl.getsoftware.jdirmonitor;

import cl.getsoftware.jdirmonitor.listener.FileListener;

import java.io.File;
import java.io.FileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polling task. Each run marks every known file unrevised, lets the subclass visit files through
 * fileMonitor, then reports any file that was not visited again as deleted.
 */
public abstract class AbstractTaskMonitor implements Runnable {
	private File directory;
	private FileFilter fileFilter;
	private final ConcurrentHashMap<File, FileReview> filesDirectory = new ConcurrentHashMap<File, FileReview>();
	private final ConcurrentHashMap<String, File> fileNameMap = new ConcurrentHashMap<String, File>();
	private List<WeakReference<FileListener>> fileListeners;
	protected Comparator<File> comparator;

	protected void build(MonitorBuilder builder) {
		this.directory = builder.getDirectory();
		this.fileListeners = builder.getFileListeners();
		this.fileFilter = builder.getFileFilter();
		this.comparator = builder.getComparator();
	}

	/**
	 * Scans the directory and notifies the deleted files
	 */
	public void run() {
		// Marca todos los archivos como no revisado
		for (FileReview fileReview : filesDirectory.values()) {
			// Must be reset before monitorRutine. fileMonitor sets the flag back to true, so only
			// files missing from this scan stay false.
			fileReview.setRevised(false);
		}
		monitorRutine(directory);

		// remover todos los archivos eliminados en la carpeta. Los que no se marco
		// como revisdado
		for (File file : filesDirectory.keySet()) {
			// Removing entries while iterating the key set is allowed on ConcurrentHashMap and
			// throws no ConcurrentModificationException.
			if (!filesDirectory.get(file).isRevised()) {
				filesDirectory.remove(file);
				fileNameMap.remove(file.getAbsolutePath());
				notifyListenersFileDeleted(file);
			}

		}

	}

	/**
	 * Method to be implemented for a monitoring algorithm only receives the
	 * directory to be monitored as a parameter.
	 * 
	 * @param directory
	 */
	public abstract void monitorRutine(File directory);

	protected void fileMonitor(File file) {

		if (filesDirectory.containsKey(file)) {
			// Only a newer timestamp counts as a change. An older one, such as a restored file, is
			// stored without notifying anyone.
			if (file.lastModified() > filesDirectory.get(file).getLastModified()) {
				notifyListenersFileModified(file);
			}
			// Replaces the entry on every visit, refreshing the timestamp and marking the file
			// revised.
			filesDirectory.put(file, new FileReview(file.lastModified(), true));
			fileNameMap.put(file.getAbsolutePath(), file);

		} else {
			filesDirectory.put(file, new FileReview(file.lastModified(), true));
			fileNameMap.put(file.getAbsolutePath(), file);

			// The entry is stored before notifying, so a listener calling get with the absolute
			// path already finds the file.
			notifyListenersFileCreated(file);
		}

	}

	protected File[] getFilesOfDirectory(File directory) {

		File[] files = null;
		if (fileFilter == null) {

			files = directory.listFiles();

		} else {
			files = directory.listFiles(fileFilter);
		}

		// Stays empty when listFiles returns null, for example when the path is not a directory,
		// so callers always get an array.
		List<File> fileList = new ArrayList<File>();

		if (files != null) {
			// The list is backed by the array, so sorting it in place works even though the list
			// has a fixed size.
			fileList = Arrays.asList(files);
			if (comparator != null) {
				Collections.sort(fileList, comparator);
			}
		}

		return fileList.toArray(new File[0]);

	}

	protected void notifyListenersFileModified(File file) {
		List<WeakReference<FileListener>> deleteListeners = new ArrayList<WeakReference<FileListener>>();

		FileListener listener;
		for (WeakReference<FileListener> weakListener : fileListeners) {

			listener = weakListener.get();
			// Cleared references are collected here and removed after the loop, in a single change
			// of the shared list.
			if (listener == null) {// garcolector debe estar liberado
				deleteListeners.add(weakListener);
			} else {
				listener.fileChanged(file);
			}

		}
		// Limpiar las referencias deasocidadas
		if (deleteListeners.size() > 0) {
			fileListeners.removeAll(deleteListeners);
		}

	}

	protected void notifyListenersFileCreated(File file) {
		List<WeakReference<FileListener>> deleteListeners = new ArrayList<WeakReference<FileListener>>();

		FileListener listener;
		for (WeakReference<FileListener> weakListener : fileListeners) {

			listener = weakListener.get();
			if (listener == null) {// garcolector debe estar liberado
				deleteListeners.add(weakListener);
			} else {
				listener.fileCreated(file);
			}

		}

		if (deleteListeners.size() > 0) {
			fileListeners.removeAll(deleteListeners);
		}

	}

	protected void notifyListenersFileDeleted(File file) {
		List<WeakReference<FileListener>> deleteListeners = new ArrayList<WeakReference<FileListener>>();

		FileListener listener;
		for (WeakReference<FileListener> weakListener : fileListeners) {

			listener = weakListener.get();
			if (listener == null) {// garcolector debe estar liberado
				deleteListeners.add(weakListener);
			} else {
				listener.fileDeleted(file);
			}

		}
		// Limpiar las referencias deasocidadas
		if (deleteListeners.size() > 0) {
			fileListeners.removeAll(deleteListeners);
		}

	}

	/**
	 * The key is the absolute path as stored by fileMonitor, so a relative path does not match.
	 */
	public File get(String filePath) {
		return this.fileNameMap.get(filePath);
	}

}
