package cl.getsoftware.jdirmonitor.builder;

/**
 * Builder de un objeto. Se usa para aislar la creacion de un objeto en su
 * consturcion. Util para aplicar la validacion de la instanciacion de un objeto
 */
public interface Builder<T> {
	/**
	 * 
	 * @return Instancia del objecto.
	 */
	public T build();

}
