/*
 * Wraps one storage root directory, chosen once from a StorageMode, and resolves every relative
 * path against it for existence checks, directory creation, stream and byte-array writes,
 * deletion, moving and size totals. Methods that take a relative directory pass it through
 * createDir first, so that directory is created as a side effect. Failures are logged or printed
 * and turned into null, false or -1 rather than thrown. Directory removal runs an external rm
 * process and then falls back to recursive Java deletion if the directory is still there.
 */
package com.zentanex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppStorage {
	
	public static final String TAG = "AppStorage";

	/**
	 * Each value picks which Context directory getStorage uses as the root; SM_Own builds the root
	 * from mRootDirectory instead.
	 */
	public enum StorageMode {
		SM_Internal,
		SM_External,
		SM_InternalCache,
		SM_ExternalCache,
		SM_Own
	}

	/**
	 * Invoked by writeFileStream after every chunk it writes, with the running byte total, so it
	 * reports progress repeatedly and not only once at the end.
	 */
	public static interface FileOperationCompletedListener {
		public void onFileOperationCompletedListener(String destFilePath,
		                                             long writtenBytes);
	}

	private Context mContext;
	private StorageMode mStorageMode = StorageMode.SM_External;
	/**
	 * Resolved once in the constructor; it is null when the chosen Context directory is
	 * unavailable, which isAvailable reports.
	 */
	private File mStorageFile;
	private String mRootDirectory;

	/**
	 * 100 KiB, i.e. 102400 bytes read and written per loop pass in the stream copies.
	 */
	private static final int FILE_BUFFER_SIZE = 100*1024;

	public AppStorage(Context context) {
		this(context, StorageMode.SM_External);
	}

	public AppStorage(Context context, StorageMode storageMode) {
		mContext = context;
		mStorageMode = storageMode;
		// Must run after mStorageMode is assigned, because getStorage switches on it.
		mStorageFile = getStorage();
	}

	public String getStoragePath() {
		return mStorageFile.getAbsolutePath();
	}

	/**
	 * SM_External and any mode without its own case fall to getExternalFilesDir(null), the
	 * app-specific external files root with no type subdirectory.
	 */
	private File getStorage() {
		File storage;
		switch (mStorageMode) {
			case SM_Internal:
				storage = mContext.getFilesDir();
				break;
			case SM_InternalCache:
				storage = mContext.getCacheDir();
				break;
			case SM_ExternalCache:
				storage = mContext.getExternalCacheDir();
				break;
			case SM_Own:
				storage = new File(mRootDirectory);
				break;
			case SM_External:
			default:
				storage = mContext.getExternalFilesDir(null);
				break;
		}
		return storage;
	}

	public long getTotalSpace() {
		return mStorageFile.getTotalSpace();
	}

	public long getFreeSpace() {
		// Uses usable space, which counts only bytes this process may write and can be lower than
		// the raw free space.
		return mStorageFile.getUsableSpace();
	}

	public boolean isWritable() {
		return mStorageFile.canWrite();
	}

	public boolean isReadable() {
		return mStorageFile.canRead();
	}

	/**
	 * Checks only that a root was resolved, not that it exists or is writable.
	 */
	public boolean isAvailable() {
		return mStorageFile != null;
	}

	public boolean hasDirectory(String directoryName) {
		File dir = new File(mStorageFile, directoryName);
		return dir.exists() && dir.isDirectory();
	}

	public File getFile(String relativePath) {
		File file = new File(mStorageFile, relativePath);

		// Directories and missing paths both give null, so callers only ever receive regular
		// files.
		if (!file.exists() || !file.isFile()) {
			return null;
		}

		return file;
	}
	
	/**
	 * Create directory struct under app storage
	 * @param relativePath relative path to
	 * @return created directory, if relative path points to already existed 
	 * file, this method returns null
	 */
	public File createDir(String relativePath) {
		File dir = new File(mStorageFile, relativePath);

		// Missing directories are created together with all parents; an existing directory is
		// returned unchanged.
		if (!dir.exists()) {
			dir.mkdirs();
		} else if (dir.isFile()) {
			// cancel if we have file with such path
			// we won't overwrite files here!
			return null;
		}

		return dir;
	}

	public File[] listFiles(String relativeDirPath) {
		File dir = new File(mStorageFile, relativeDirPath);

		// Returns null for a missing path or a regular file; File.listFiles itself can also return
		// null on an I/O error.
		if (!dir.exists() || dir.isFile()) {
			return null;
		}

		return dir.listFiles();
	}

	/**
	 * Returns null when the file can't be opened; on success the caller owns the stream and must
	 * close it.
	 */
	public FileInputStream openFileInputStream(String relativePath) {
		File file = new File(mStorageFile, relativePath);
		FileInputStream is = null;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			MLog.LOGE(TAG, "Can't open file input stream: " + e.toString());
		}

		return is;
	}

	/**
	 * With absolutePath true, fileName is used as given and the storage root is ignored; no parent
	 * directories are created. An existing file is truncated, and the input stream is left open
	 * for the caller.
	 */
	public long writeFileStream(String fileName, InputStream stream, boolean absolutePath) {
		File destFile;
		
		if (absolutePath) {
			destFile = new File(fileName);
		}
		else {
			destFile = new File (mStorageFile, fileName);
		}

		FileOutputStream outStream = null;
		long writtenBytes = 0;
		try {
			outStream = new FileOutputStream(destFile);

			byte[] buffer = new byte[FILE_BUFFER_SIZE];
			int length;
			while ((length = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
				writtenBytes += length;
			}

			// Closing inside the try makes a failed close count as an error (-1); the finally call
			// covers exits before this line, and a second close has no effect.
			outStream.close();
		} catch (IOException e) {
			MLog.LOGW(TAG, "Error when trying to write into file: " + e.toString());
			// Bytes written before the failure stay on disk, but the caller only sees -1.
			writtenBytes = -1;
		} finally {
			closeStream(outStream);
		}
		return writtenBytes;
	}

	/**
	 * Writes the stream into file
	 * @param fileName file name
	 * @param relativePath relative directory path (may be null to use storage root)
	 * @param stream stream to copy
	 * @param listener callback to get information about progress
	 * @return number of written bytes or -1 if error occured
	 */
	public long writeFileStream(String fileName, String relativePath,
	                            InputStream stream, FileOperationCompletedListener listener) {
		File destinationDir;
		// A null relativePath writes straight into the storage root.
		if (relativePath != null) {
			destinationDir = createDir(relativePath);
		} else {
			destinationDir = mStorageFile;
		}
		
		File destFile = new File(destinationDir, fileName);

		FileOutputStream outStream = null;
		long writtenBytes = 0;
		try {
			outStream = new FileOutputStream(destFile);

			byte[] buffer = new byte[FILE_BUFFER_SIZE];
			int length;
			while ((length = stream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
				writtenBytes += length;
				// Fires once per chunk with the cumulative count, e.g. a 250 KiB input gives calls
				// at 102400, 204800 and 256000 bytes.
				if (listener != null) {
					listener.onFileOperationCompletedListener(
							destFile.getAbsolutePath(),
							writtenBytes);
				}
			}

			outStream.close();
		} catch (IOException e) {
			MLog.LOGW(TAG, "Error when trying to write into file: " + e.toString());
			writtenBytes = -1;
		} finally {
			closeStream(outStream);
		}

		return writtenBytes;
	}

	/**
	 * Writes incoming stream into file
	 * @param fileName file name
	 * @param relativePath relative directory path (may be null to use storage root)
	 * @param stream incoming stream
	 * @return number of written bytes or -1 if error occured
	 */
	public long writeFileStream(String fileName, String relativePath,
			InputStream stream) {
		return writeFileStream(fileName, relativePath, stream, null);
	}

	/**
	 * Writes the whole buffer in one call and replaces any existing file; true only if both the
	 * write and the close succeed.
	 */
	public boolean writeFile(String fileName, String relativePath, byte[] buffer) {
		File destinationDir;
		if (relativePath != null) {
			destinationDir = createDir(relativePath);
		} else {
			destinationDir = mStorageFile;
		}
		
		File destFile = new File(destinationDir, fileName);
		boolean result = false;
		
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(destFile);
			outStream.write(buffer);
			outStream.close();
			
			result = true;
		} catch (IOException e) {
			MLog.LOGW(TAG, "Error when trying to write into file: " + e.toString());
		} finally {
			closeStream(outStream);
		}

		return result;
	}

	/**
	 * The result is File.delete's, so it is false for a missing file or a non-empty directory.
	 */
	public boolean deleteFile(String fileName, String relativePath) {
		File destinationDir = mStorageFile;
		
		if (relativePath != null) {
			destinationDir = createDir(relativePath);
		}
		
		File file = new File(destinationDir, fileName);
		return file.delete();
	}
	
	/**
	 * Depth-first: regular files are deleted, subdirectories recursed, then the directory itself
	 * is removed. Results are AND-ed, so any failure gives false while deletion of the rest
	 * continues; a missing path or a regular file returns false at once.
	 */
	private boolean deleteDirectoryImplementation(String path) {
		File directory = new File(path);
		boolean result = true;

		if (directory.exists() && !directory.isFile()) {
			// go through each file in directory
			for (File file : directory.listFiles()) {
				if (file.isFile()) {
					result &= file.delete();
				} else {
					result &= deleteDirectoryImplementation(file.getAbsolutePath());
				}
			}
			result &= directory.delete();
		} else {
			return false;
		}
		
		return result;
	}
	
	/**
	 * res is false only if starting the process or reading its output throws; rm's exit status is
	 * never examined.
	 */
	private boolean deleteDirectoryByCmd(String absDirPath) {
		StringBuilder result = new StringBuilder();
		boolean res = true;
		try {
			String[] args = {"rm", "-R", absDirPath};
			ProcessBuilder cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			
			InputStream er = process.getErrorStream();
			byte[] re = new byte[1024];
			// Reading stderr until end-of-stream keeps the child from blocking on a full pipe and
			// returns only once it has closed stderr, normally when it exits.
			while ((er.read(re)) != -1) {
				result.append(new String(re));
			}
			
			er.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			res = false;
		}
		
		// fall back to manual deletion if anything is left behind
		File f = new File(absDirPath);
		// A non-null listing means the directory still exists, so whatever rm left is removed
		// recursively; that fallback's result does not affect the return value.
		String[] files = f.list();
		if (files != null) {
			deleteDirectoryImplementation(absDirPath);
		}

		return res;
	}
	
	/**
	 * The whole removal goes through the command-based path, so the result means only that rm
	 * could be run.
	 */
	public boolean deleteDirectory(String relativeDirPath) {
		File destination = new File(mStorageFile, relativeDirPath);
		boolean result = false;
		
		result = deleteDirectoryByCmd(destination.getAbsolutePath());
		
		return result;
	}

	/**
	 * Empties the directory but keeps it; a null path clears the storage root itself. Regular
	 * files are deleted directly and subdirectories through deleteDirectoryByCmd; a missing path
	 * or a regular file gives false.
	 */
	public boolean clearDirectory(String relativeDirPath) {
		boolean result;
		File destinationDir;
		if (relativeDirPath != null) {
			destinationDir = new File(mStorageFile, relativeDirPath);
		}
		else {
			destinationDir = mStorageFile;
		}

		if (!destinationDir.exists() || destinationDir.isFile()) {
			result = false;
		} else {
			result = true;
			// go through each file in directory
			for (File file : destinationDir.listFiles()) {
				if (file.isFile()) {
					result &= file.delete();
				} else {
					result &= deleteDirectoryByCmd(file.getAbsolutePath());
				}
			}
		}

		return result;
	}

	/**
	 * Moves files from srcPath to destPath, both relative to the root, with renameTo, creating the
	 * destination tree and recursing into subdirectories. The top-level source directory itself is
	 * kept. With clear set, a zero-length source file is not moved; the same-named destination
	 * file is deleted instead and the source file stays.
	 */
	public boolean moveDirectoryContent(String srcPath, String destPath, boolean clear) {
		File directory = new File(mStorageFile, srcPath);
		boolean result = false;

		if (!directory.exists() || directory.isFile()) {
			MLog.LOGW(TAG,
					new StringBuilder("Given path isn't direcotry, can't move: ")
							.append(directory.exists() ? directory.getAbsolutePath() : "null").toString());
			return result;
		}

		File destDirecotry = new File(mStorageFile, destPath);
		destDirecotry.mkdirs();

		// go through each file in directory
		File[] files = directory.listFiles();
		result = true;

		if (files != null) {
			for (File file : files) {
				// if we have file - try to move it
				if (file.isFile()) {
					File destFile = new File(destDirecotry, file.getName());

					if (clear && file.length() == 0) {
						destFile.delete();
					} else {
						result &= file.renameTo(destFile);
					}
				} else {
					// Children are addressed by joining relative paths with "/", e.g. srcPath "a"
					// and subdirectory "b" recurse as "a/b" into destPath + "/b".
					String relSrcPath = new StringBuilder(srcPath).append("/").append(file.getName()).toString();
					String relDesPath = new StringBuilder(destPath).append("/").append(file.getName()).toString();
					result &= moveDirectoryContent(relSrcPath, relDesPath, clear);
					// result accumulates over all earlier siblings, so after any failure no later
					// source subdirectory is removed. delete also does nothing while entries
					// remain, such as zero-length files skipped under clear.
					if (result) {
						file.delete();
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Both paths are relative to the root and the destination's parent directories are not
	 * created; renameTo reports failure as false.
	 */
	public boolean moveFile(String srcPath, String destPath) {
		File srcFile = new File(mStorageFile, srcPath);
		boolean result;

		if (!srcFile.exists()) {
			result = false;
		} else {
			File destFile = new File(mStorageFile, destPath);
			result = srcFile.renameTo(destFile);
		}

		return result;
	}
	
	/**
	 * Gives 0 for a missing path, the length for a regular file, and the recursive total for a
	 * directory.
	 */
	public long getFileSize(String fileName, String relativePath) {
		File destinationDir;
		if (relativePath != null) {
			destinationDir = createDir(relativePath);
		} else {
			destinationDir = mStorageFile;
		}

		File file = new File(destinationDir, fileName);
		
		if (!file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}

		return computeDirectorySize(file);
	}
	
	/**
	 * Adds up the lengths of all regular files below the directory; a null listing (unreadable, or
	 * not a directory) counts as 0. The running total is logged after each entry.
	 */
	protected long computeDirectorySize(File directory) {
		long dirSize = 0;
		MLog.LOGD(TAG, new StringBuilder("computeDirectorySize ").append(directory).toString());
		File[] files = directory.listFiles();
		if (files == null) {
			return dirSize;
		}
		for (File file : files) {
			if (file.isFile()) {
				dirSize += file.length();
			} else {
				dirSize += computeDirectorySize(file);
			}

			MLog.LOGD(TAG, new StringBuilder("size = ").append(dirSize).toString());
		}

		return dirSize;
	}
	
	/**
	 * Close errors are swallowed because it runs in finally blocks, where it must not replace the
	 * outcome already recorded.
	 */
	private static void closeStream(FileOutputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * An empty .nomedia file tells the Android media scanner to skip this directory tree; it is
	 * created only if absent.
	 */
	public void preventFromMediaScan() {
		File nomedia = new File(mStorageFile, ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				MLog.LOGW(TAG, new StringBuilder("Can't create nomedia! ").append(e).toString());
			}
		}
	}

}
