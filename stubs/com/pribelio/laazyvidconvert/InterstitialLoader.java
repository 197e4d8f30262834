// Stand-in for the fallback ad SDK's interstitial: it serves no ad. load reports onFailed on the
// main thread, so a listener set right after load still hears it; show does nothing.
package com.pribelio.laazyvidconvert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialLoader {
	/** The code a load reports when no ad is served. */
	static final int NO_FILL = 3;
	private AdLoadListener listener;

	public InterstitialLoader(Context context) {
	}

	public void setUnitId(String unitId) {
	}

	public void load(AdLoadRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFailed(NO_FILL);
				}
			}
		});
	}

	public void setListener(AdLoadListener listener) {
		this.listener = listener;
	}

	public void show() {
	}
}
