/*
 * Stand-in for the Rokon engine's activity. The OpenGL renderer is not rebuilt: the game surface
 * is a plain view under an overlay layout, and the frame loop runs the current scene on the main
 * looper, about 60 frames a second, while the activity is resumed.
 */
package com.stickycoding.rokon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class RokonActivity extends Activity {

	private static final int FRAME_TIME = 16;

	static String graphicsPath = "";
	private static float staticGameWidth;
	private static float staticGameHeight;

	protected float gameHeight;
	protected Scene currentScene;
	private Scene setScene;
	private RelativeLayout overlay;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean loaded;
	private boolean resumed;

	private final Runnable frame = new Runnable() {
		public void run() {
			Scene scene = currentScene;
			if (scene != null) {
				if (scene != setScene) {
					setScene = scene;
					scene.onSetScene();
				}
				scene.onFrame();
			}
			handler.postDelayed(this, FRAME_TIME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Rokon.activity = this;
		onCreate();
	}

	public void onCreate() {
	}

	public void onLoadComplete() {
	}

	public static float getGameWidth() {
		return staticGameWidth;
	}

	public static float getGameHeight() {
		return staticGameHeight;
	}

	public void setGameSize(int width, int height) {
		staticGameWidth = width;
		staticGameHeight = height;
		gameHeight = height;
	}

	public void forceFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void forcePortrait() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setGraphicsPath(String path) {
		graphicsPath = path;
	}

	/** Draw priority picks the renderer's draw order, which the stand-in does not have. */
	public void setDrawPriority(int priority) {
	}

	public void createEngine(boolean hasInterface) {
		FrameLayout content = new FrameLayout(this);
		content.addView(new View(this));
		overlay = new RelativeLayout(this);
		content.addView(overlay);
		setContentView(content);
		RokonRenderer.singleton = new RokonRenderer();
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				onLoadComplete();
				if (resumed) {
					handler.post(frame);
				}
			}
		});
	}

	public RelativeLayout getInterface() {
		return overlay;
	}

	public void setScene(Scene scene) {
		currentScene = scene;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (currentScene != null) {
			float scale = staticGameWidth / getResources().getDisplayMetrics().widthPixels;
			int index = event.getActionIndex();
			currentScene.onTouch(event.getX(index) * scale, event.getY(index) * scale,
					event.getActionMasked(), event.getPointerCount(), event.getPointerId(index));
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentScene != null) {
			currentScene.onKeyDown(keyCode);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (loaded) {
			handler.post(frame);
		}
		if (currentScene != null) {
			currentScene.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		handler.removeCallbacks(frame);
		if (currentScene != null) {
			currentScene.onPause();
		}
	}
}
