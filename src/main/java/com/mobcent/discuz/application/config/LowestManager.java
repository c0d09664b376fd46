/*
 * Keeps one shared Config callback behind an eager singleton, used to report a share result as a
 * platform type plus a success flag.
 */
package com.mobcent.discuz.application.config;

public class LowestManager {
	public interface Config {
		void onJsShareResult(int platType, boolean success);
	}

	private static final LowestManager INSTANCE = new LowestManager();
	/**
	 * Null until setConfig runs, and each set replaces the previous callback.
	 */
	private Config config;

	public static LowestManager getInstance() { return INSTANCE; }
	public Config getConfig() { return config; }

	public void setConfig(Config config) { this.config = config; }
}
