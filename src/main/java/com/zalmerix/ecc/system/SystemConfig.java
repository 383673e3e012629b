/*
 * Library-wide settings, read from system properties on each call so a change takes effect at once:
 * com.zalmerix.ecc.format (key encoding format, default DER) and com.zalmerix.ecc.ptCompression
 * (true: points are encoded compressed).
 */
package com.zalmerix.ecc.system;

public final class SystemConfig {
	private static final SystemConfig config = new SystemConfig();

	private SystemConfig() {
	}

	public static SystemConfig getConfig() {
		return config;
	}

	public String getFormat() {
		return System.getProperty("com.zalmerix.ecc.format", "DER");
	}

	public boolean getPtCompression() {
		return Boolean.getBoolean("com.zalmerix.ecc.ptCompression");
	}
}
