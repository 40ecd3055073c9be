package cl.getsoftware.jdirmonitor;

/**
 * Objeto utilizado para guardar el estado de un archivo y si es reviso o no.
 *
 */
final class FileReview {

	/**
	 * Timestamp from the last scan. Only a later File.lastModified value is reported as a change.
	 */
	private long lastModified;
	/**
	 * False after a scan means the file was not seen and is reported deleted.
	 */
	private boolean revised;

	public FileReview(long lastModify, boolean revised) {
		super();
		this.lastModified = lastModify;
		this.revised = revised;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModify) {
		this.lastModified = lastModify;
	}

	public boolean isRevised() {
		return revised;
	}

	public void setRevised(boolean revised) {
		this.revised = revised;
	}

}
