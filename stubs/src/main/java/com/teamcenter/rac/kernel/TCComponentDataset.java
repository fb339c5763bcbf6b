package com.teamcenter.rac.kernel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Teamcenter's dataset: the files it holds are plain files of this machine. */
public class TCComponentDataset extends TCComponent {
	final List<File> files = new ArrayList<>();

	public TCComponentDataset(TCSession session, String uid, TCComponentType type) {
		super(session, uid, type);
	}

	public TCComponentTcFile[] getTcFiles() throws TCException {
		return files.stream().map(TCComponentTcFile::new).toArray(TCComponentTcFile[]::new);
	}

	public void setFiles(String[] paths, String[] references) throws TCException {
		files.clear();
		for (String path : paths)
			files.add(new File(path));
	}
}
