package cl.getsoftware.jdirmonitor.listener;

import java.io.File;

/**
 * Listener para escuchar eventos en un directorio. Evento de archivo creado
 * Evento de archivo editado. Evento de archivo eliminado
 */
public interface FileListener {

	/**
	 * Evento para cuando se detecta que se ha creado un archivo en el directorio
	 * monitoreado
	 * 
	 * @param file Archivo
	 */
	public void fileCreated(File file);

	/**
	 * Evento para cuando se detecta que se ha modificado un archivo en el
	 * Directoroio monitoreado
	 * 
	 * @param file Archivo
	 */
	public void fileChanged(File file);

	/**
	 * Evento para cuando se detecta que se ha eliminado un archivo en el Directorio
	 * monitoreado
	 * 
	 * @param file Archivo
	 */
	public void fileDeleted(File file);

}
