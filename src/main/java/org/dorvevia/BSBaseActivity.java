/*
 * Base activity hosting the cocos2d-x game, forwarding creation, pause and resume to
 * BSNativeInterface. onCreate stores this instance in the static BSNativeInterface.activity field
 * before calling BSNativeInterface.onCreate. Code that posts to the UI thread through that field
 * therefore works only after this activity is created.
 */
package org.dorvevia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class BSBaseActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Assigned before BSNativeInterface.onCreate runs, so that call can already reach the
		// activity.
		BSNativeInterface.activity = this;
		BSNativeInterface.onCreate();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565, 16-bit depth and 8-bit stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	protected void onPause() {
		super.onPause();
		BSNativeInterface.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		BSNativeInterface.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results are only logged here, and nothing is forwarded to native code.
		Log.d("cocos2d-x debug info", "requestCode: " + requestCode + ", resultCode:" + resultCode + ", intent:" + data);
	}
}
