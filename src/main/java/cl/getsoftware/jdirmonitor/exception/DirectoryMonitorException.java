/*
 * Checked exception the builder throws when the path is a file or cannot be created.
 */
package cl.getsoftware.jdirmonitor.exception;

public class DirectoryMonitorException extends Exception {

	private static final long serialVersionUID = 1L;

	public DirectoryMonitorException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the exception from creating the folder as the cause.
	 */
	public DirectoryMonitorException(String msg, Throwable cause) {

		super(msg, cause);
	}

}
