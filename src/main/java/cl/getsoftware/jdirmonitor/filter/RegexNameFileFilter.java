package cl.getsoftware.jdirmonitor.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Filter base on a regex for directory name and files name
 */
public class RegexNameFileFilter implements FileFilter {

	private static final int INCLUDE_FILTER_MODE = 1;
	private static final int EXCLUDE_FILTER_MODE = 2;

	private List<Pattern> directoryPatterns = new ArrayList<>();
	private List<Pattern> filePatterns = new ArrayList<>();

	/**
	 * <p>
	 * Add regex for folders name.
	 * </p>
	 * 
	 * @param dirNameRegex Folders name regex
	 * @return Return if operation was success or not
	 */
	public boolean addDirectoryNameRegex(String dirNameRegex) {
		try {
			// If the regex is invalid, nothing is added and false is returned.
			this.directoryPatterns.add(Pattern.compile(dirNameRegex));
			return true;

		} catch (PatternSyntaxException e) {
			return false;
		}

	}

	/**
	 * Add regex for files name.
	 * 
	 * @param fileNameRegex Files name regex
	 * @return Return if operation was success or not
	 */
	public boolean addFileNameRegex(String fileNameRegex) {

		try {

			this.filePatterns.add(Pattern.compile(fileNameRegex));
			return true;

		} catch (PatternSyntaxException e) {
			return false;
		}

	}

	@Override
	public boolean accept(File file) {

		int sizeDir = directoryPatterns.size();
		int sizeFile = filePatterns.size();

		// With no patterns at all, every entry is accepted.
		if (sizeDir == 0 && sizeFile == 0) {
			return true;
		}

		// Validacion en carpeta
		if (file.isDirectory() && sizeDir > 0) {
			for (Pattern pattern : directoryPatterns) {
				if (pattern.matcher(file.getName()).matches()) {
					return true;
				}
			}
			return false;
		}

		if (file.isFile() && sizeFile > 0) {
			for (Pattern pattern : filePatterns) {
				if (pattern.matcher(file.getName()).matches()) {
					return true;
				}
			}
			return false;
		}

		// Reached when that kind has no patterns, or when the entry is neither a file nor a
		// directory, for example because it vanished. It is accepted.
		return true;

	}

}
