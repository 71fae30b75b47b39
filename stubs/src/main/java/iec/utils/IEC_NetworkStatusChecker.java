// Replacement for the maker's helper library iec.utils (not available): checks the network
// every 3 s on a handler and runs a task once it is connected.
package iec.utils;

import android.app.Activity;
import android.os.Handler;

public class IEC_NetworkStatusChecker {
	static final long INTERVAL = 3000;

	public interface DoIfNetwork {
		void toDo();
	}

	public static void CheckIfNetworkAvlb(final Activity act, final Handler hr, final DoIfNetwork doIt, boolean notify) {
		if (notify) {
			Utils.notifyNetworkSet(hr, act);
		}
		hr.postDelayed(new Runnable() {
			public void run() {
				if (act.isFinishing()) {
					return;
				}
				if (Utils.isNetworkAvailable(act)) {
					doIt.toDo();
				} else {
					hr.postDelayed(this, INTERVAL);
				}
			}
		}, INTERVAL);
	}
}
