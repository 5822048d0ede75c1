/*
 * Wraps a list of file data items as one delivery, with equality and hashing delegated to the
 * list's own equals and hashCode. A null list is accepted; two null-list deliveries are equal and
 * each hashes to 31 * 1 + 0 = 31.
 */
package com.renrilin.engine.v2.messages;

import java.util.List;

public class FileDataDelivery {

	private final List<FileDataItem> fileDataItems;

	public FileDataDelivery(List<FileDataItem> fileDataItems) {
		this.fileDataItems = fileDataItems;
	}

	public List<FileDataItem> getFileDataItems() {
		return fileDataItems;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fileDataItems == null) ? 0 : fileDataItems.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileDataDelivery other = (FileDataDelivery) obj;
		if (fileDataItems == null) {
			if (other.fileDataItems != null)
				return false;
		} else if (!fileDataItems.equals(other.fileDataItems))
			return false;
		return true;
	}

}
