// Stand-in for the fallback ad SDK's listener: the callbacks that the screens implement.
package com.pribelio.laazyvidconvert;

public interface AdLoadListener {
	void onLoaded();

	void onDismissed();

	void onFailed(int errorCode);
}
