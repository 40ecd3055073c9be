package cl.getsoftware.jdirmonitor;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @description Observador de una y todas las subcapetas de un directorio de
 *              archivos. se verán las nuevas creacione, edicion o eliminar de
 *              archivos.
 */
public class DirectoryMonitorExecutor implements DirectoryMonitor {

	private final long timeRepite; // tiempo entre ejecuciones
	private ScheduledExecutorService scheduler;
	private final AbstractTaskMonitor taskMonitor;
	private final TimeUnit timeUnit;

	/**
	 * DirectoryMonitor constructor options Builder
	 * 
	 * @param builder Pedido creador del objeto
	 */
	protected DirectoryMonitorExecutor(MonitorBuilder builder) {

		this.timeRepite = builder.getTimeRepite();
		this.taskMonitor = builder.getTaskMonitor();
		this.timeUnit = builder.getTimeUnit();

	}

	@Override
	public void start() {
		// Only the first call schedules anything. The field is never cleared, so later calls,
		// including after stop, do nothing.
		if (scheduler == null) {
			scheduler = Executors.newScheduledThreadPool(1);
			// There is a single thread, so runs never overlap. The zero initial delay scans at
			// once, and every file present then is reported as created. A run that throws would
			// cancel every later run, so its exception goes to the thread's uncaught exception
			// handler and the next run goes ahead.
			scheduler.scheduleAtFixedRate(() -> {
				try {
					taskMonitor.run();
				} catch (RuntimeException e) {
					Thread thread = Thread.currentThread();
					thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
				}
			}, 0, this.timeRepite, timeUnit);
		}

	}

	/**
	 * stop out file monitor
	 */
	@Override
	public void stop() {
		// Cancels future runs. A scan already in progress finishes. Before start there is nothing
		// to stop.
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	@Override
	public boolean exist(String filePath) {
		if (filePath == null || filePath.isEmpty()) {
			return false;
		}
		return exist(new File(filePath));
	}

	@Override
	public boolean exist(File file) {

		if (file == null) {
			return false;
		}

		// The task keys its name map by absolute path, so the path is normalized here first.
		if (get(file.getAbsolutePath()) != null) {
			return true;
		}

		return false;

	}

	/**
	 * Recibe la ruta de un archivo, la convierte en absoluta y verifica su
	 * existencia.
	 * 
	 * @param filePath
	 * @return File or null
	 */
	@Override
	public File get(String filePath) {

		if (filePath == null || filePath.isEmpty()) {
			return null;
		}

		return taskMonitor.get(new File(filePath).getAbsolutePath());
	}

}
