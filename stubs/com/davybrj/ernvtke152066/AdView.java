// Stand-in for the ad SDK's banner view (an outside ad service, not rebuilt here): it inflates from
// the layout, keeps its listener and shows no ad.
package com.davybrj.ernvtke152066;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdCallbackListener.MraidCallbackListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdCallbackListener.MraidCallbackListener listener) {
		adListener = listener;
	}
}
