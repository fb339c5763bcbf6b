package com.teamcenter.rac.kernel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Stand-in for Teamcenter's stored file: reading it copies the stored file out, as the file server does. */
public class TCComponentTcFile {
	private final File stored;

	TCComponentTcFile(File stored) {
		this.stored = stored;
	}

	public File getFile(String dir) throws TCException {
		File copy = new File(dir, stored.getName());
		try {
			Files.copy(stored.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new TCException("无法读取文件 " + stored + ": " + e.getMessage());
		}
		return copy;
	}

	public File getFmsFile() throws TCException {
		return getFile(System.getProperty("java.io.tmpdir"));
	}
}
