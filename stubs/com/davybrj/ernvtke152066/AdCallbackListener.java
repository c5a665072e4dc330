// Stand-in for the ad SDK's callback interface (an outside ad service, not rebuilt here): only the
// members that MainActivity implements.
package com.davybrj.ernvtke152066;

public interface AdCallbackListener {
	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	interface MraidCallbackListener {
		void onAdClickListener();

		void onAdExpandedListner();

		void onAdLoadedListener();

		void onAdLoadingListener();

		void onCloseListener();

		void onErrorListener(String msg);
	}
}
