package com.teamcenter.rac.kernel;

/** Stand-in for Teamcenter's dataset type. */
public class TCComponentDatasetType extends TCComponentType {
	public TCComponentDatasetType(TCSession session, String name, TCComponentType parent) {
		super(session, name, parent);
	}

	public TCComponentDataset create(String name, String desc, String datasetType) throws TCException {
		TCComponentDataset dataset = new TCComponentDataset(session, session.newUid(), session.type(datasetType, "Dataset"));
		dataset.setProperty("object_name", name);
		dataset.setProperty("object_desc", desc);
		return dataset;
	}
}
