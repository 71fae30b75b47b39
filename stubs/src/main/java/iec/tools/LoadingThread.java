// Replacement for the maker's helper library iec.tools (not available): a Thread that runs
// the given Runnable.
package iec.tools;

public class LoadingThread extends Thread {
	public LoadingThread(Runnable r) {
		super(r);
	}
}
