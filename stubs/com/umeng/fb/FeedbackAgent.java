// Stand-in for Umeng's feedback service: opening the feedback screen is logged only.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.d("FeedbackAgent", "startFeedbackActivity");
	}
}
