/*
 * Synchronized string holder stamped with its last set time, read back only if set at or after a
 * given time.
 */
package com.garnerix.utilities.cache;

public class CachedString {
	private String value;
	private long updateTimeMillis = 0;

	public CachedString() {
		value = null;
	}

	public synchronized String getValue() {
		return value;
	}

	public synchronized String getValueCheckingUpdate(long time) {
		if (isUpToDate(time))
			return value;
		else
			return null;
	}

	public synchronized void setValue(String value) {
		this.value = value;
		updateTimeMillis = System.currentTimeMillis();
	}

	public synchronized boolean isUpToDate(long time) {
		// Before any setValue the stamp is 0, so only times ≤ 0 count.
		return updateTimeMillis >= time;
	}
}
