package cl.getsoftware.jdirmonitor;

import java.io.File;

/**
 * @description Observador de una y todas las subcapetas de un directorio de
 *              archivos. se verán las nuevas creaciones, edicion o eliminar de
 *              archivos.
 */
public interface DirectoryMonitor {

	/**
	 * Start the file watcher service
	 */
	public void start();

	/**
	 * Stop the file watcher service
	 */
	public void stop();

	/**
	 * Check if a file exists
	 * 
	 * @param filePath
	 * @return boolean value if file exists or not
	 */
	public boolean exist(String filePath);

	/**
	 * Check if a file exists
	 * 
	 * @param file
	 * @return boolean value if file exists or not
	 */
	public boolean exist(File file);

	/**
	 * Return file if it exists, otherwise return is null
	 * 
	 * @param filePath
	 * @return File instance if the file exist , otherwise return is null
	 */
	public File get(String filePath);

}
