/*
 * Hosts the game on the Rokon engine. onCreate measures the display to pick a scale and font
 * sizes, builds the gesture detector and starts the engine. When loading completes, onLoadComplete
 * loads textures, creates the audio controller with its effects and shows the game scene. Music
 * starts in onResume and is released in onPause, which also submits the stored high score.
 * startLoading, setLoadingProgress and dismissLoading drive the loading screen by posting messages
 * to loadingHandler, so the views change on the thread that owns that handler.
 */
package com.calsatia.star;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsatia.star.data.GameConstants;
import com.calsatia.star.scene.GameScene;
import com.doodlemobile.gamecenter.DoodleMobile;
import com.doodlemobile.gamecenter.DoodleMobileSettings;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.ScoreSubmit;
import com.doodlemobile.gamecenter.model.GameCenterPrefences;
import com.flurry.android.FlurryAgent;
import com.stickycoding.rokon.RokonActivity;
import com.stickycoding.rokon.RokonRenderer;

public class GameActivity extends RokonActivity {
    private GameGestureListener mGestureListener;
    private GestureDetector gestureDetector;
    private SurfaceListener mSurfaceListener;
    /* 分辨率识别参数 */
    public static final int DISPLAY_HDPI = 1;
    public static final int DISPLAY_MDPI = 2;
    public static final int DISPLAY_LDPI = 3;
    /**
     * Holds one of the DISPLAY_ constants, or WVGA, whose value 2 equals DISPLAY_MDPI.
     */
    public static int displayMode;
    /* 分类屏幕水平分辨率 */
    public static final int HVGA = 1;
    public static final int WVGA = 2;
    public static final int FWVGA = 3;
    public static int fontHeight;

    public static int fontWidth;
    public static int fontSize;
    /* 转换参数 */
    public static float density;
    public static float scale;
    /* 场景参数识别 */
    public static final int SCENE_GAME = 1;
    private GameScene gameScene;
    private AudioController mAudioController;

    public RelativeLayout background;
    private RelativeLayout mBackgroundLayout;
    private ImageView progressbar;
    private static final int WHAT_START_LOADING = 1;
    private static final int WHAT_END_LOADING = 2;
    private static final int WHAT_LOADING_POSITION = 4;

    /**
     * Messages are handled in the order sent, so calling startLoading before setLoadingProgress
     * ensures progressbar is set when its message arrives.
     */
    private Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_START_LOADING:
                showLoadingAnimation();
                break;
            case WHAT_END_LOADING:
                // gone loading layout
                if (mBackgroundLayout != null
                        && mBackgroundLayout.getVisibility() != View.GONE) {
                    mBackgroundLayout.setVisibility(View.GONE);
                }
                break;
            case WHAT_LOADING_POSITION:
                // Each message widens the bar by 60 density-independent pixels whatever its arg1
                // holds; at density 1.5 that adds 90 pixels.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) progressbar
                        .getLayoutParams();
                param.width += (int) (60 * density);
                progressbar.setLayoutParams(param);
                progressbar.requestLayout();
                break;

            }
        }
    };

    @Override
    public void onCreate() {

        forceFullscreen();
        forcePortrait();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setGameSize(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        DoodleMobileSettings.getInstance(this);
        // Heights are matched within one pixel. 480 gives WVGA, while 800, 854 or anything above
        // 854 gives DISPLAY_HDPI, and every other height gives DISPLAY_MDPI. Because WVGA and
        // DISPLAY_MDPI are both 2, a 480 height follows the same path below as the last case.
        if (Math.abs(gameHeight - 480) < 1) {
            displayMode = WVGA;
        } else if (Math.abs(gameHeight - 800) < 1) {
            displayMode = DISPLAY_HDPI;
        } else if (Math.abs(gameHeight - 854) < 1) {
            displayMode = DISPLAY_HDPI;
        } else if (gameHeight > 854) {
            displayMode = DISPLAY_HDPI;
        } else {
            displayMode = DISPLAY_MDPI;
        }
        // Both branches use the mdpi/ graphics; only the scale and font metrics differ, for
        // example fontSize 36 at scale 1.5 against 24 at 1.0.
        if (displayMode == DISPLAY_HDPI) {
            scale = 1.5f;
            setGraphicsPath("mdpi/");
            fontHeight = 18;
            fontWidth = 24;
            fontSize = 36;
        } else {
            scale = 1.0f;
            setGraphicsPath("mdpi/");
            fontHeight = (int)(10 * scale);
            fontWidth = (int)(12 * scale);
            fontSize = (int)(24 * scale);
        }
        mGestureListener = new GameGestureListener();
        // The detector feeds mGestureListener, which forwards events to whatever listener has been
        // set on it.
        gestureDetector = new GestureDetector(mGestureListener);

        setDrawPriority(1);
        createEngine(true);
        mSurfaceListener = new SurfaceListener();
        RokonRenderer.singleton.setSurfaceChangeListener(mSurfaceListener);

    }

    @Override
    public void onLoadComplete() {
        Textures.load();
        // Must come before loadSounds, which uses the audio object this constructor creates.
        mAudioController = new AudioController();
        // Ids pair with file names by position.
        mAudioController.loadSounds(new int[] { GameConstants.SOUND_CHOOSE,
                GameConstants.SOUND_CLICK, GameConstants.SOUND_EXPLOSION,
                GameConstants.SOUND_FAIL, GameConstants.SOUND_FALL_DOWN,
                GameConstants.SOUND_SUCCESS, GameConstants.SOUND_ERASE },
                new String[] { "choose.ogg", "click.ogg", "explosion.ogg",
                        "fail.ogg", "fall_down.ogg", "success.ogg",
                        "erase.ogg" });
        moveToScene(SCENE_GAME);
    }

    @Override
    public void onStart() {
        super.onStart();
        DoodleMobile.onStartSession(getBaseContext(),
                "YOUR_DOODLEMOBILE_GAME_ID");
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; no music plays while sound or music is muted.
        AudioController
                .playMusic("sound/music.ogg", true);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Only releases the player, so the next onResume starts the track again through playMusic.
        AudioController.stopMusic();
        // The one-argument constructor reads the high score from the default shared preferences.
        GamePreference preference = new GamePreference(this);
        new ScoreSubmit().submit(this, preference.getHighScore());
        
        
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Back finishes the activity and reports the key as handled; every other key goes to
        // RokonActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the gesture detector only while the game scene is current; every touch is
        // still passed on to RokonActivity.
        if (currentScene == gameScene) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Opens the game center on its profile screen while it reports a first open, and on the
     * leaderboard after that, then closes this activity.
     */
    public void showLeaderBoard() {
        Intent intent = new Intent(this, GameCenterActivity.class);
        if (GameCenterPrefences.getIsFirstOpen()) {
            intent.putExtra("classname",
                    "com.doodlemobile.gamecenter.ProfileActivity");

        } else {
            intent.putExtra("classname",
                    "com.doodlemobile.gamecenter.LeaderBoardActivity");
        }
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Only SCENE_GAME is handled. Any other type leaves currentScene as it was and sets it again
     * if it is not null.
     */
    public void moveToScene(int type) {
        switch (type) {
        case SCENE_GAME: {
            onMoveToGameScene();
            break;
        }
        }
        if (currentScene != null) {
            setScene(currentScene);
        }
    }


    private void onMoveToGameScene() {
        if (gameScene == null) {
            gameScene = new GameScene(this);
        }
        // With the forwarded listener cleared, gestures on the game scene return false until a
        // listener is set again.
        mGestureListener.setGestureListener(null);
        currentScene = gameScene;
    }

    public void startLoading() {
        loadingHandler.sendEmptyMessage(WHAT_START_LOADING);
    }

    private void showLoadingAnimation() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // When a root is given, inflate attaches the loading layout to it and returns that root.
        // mBackgroundLayout is therefore the getInterface() view, and progressbar is looked up
        // inside it.
        mBackgroundLayout = (RelativeLayout) inflater.inflate(
                R.layout.loading, getInterface());
        mBackgroundLayout.setVisibility(View.VISIBLE);
        progressbar = (ImageView) mBackgroundLayout
                .findViewById(android.R.id.progress);

    }

    public void dismissLoading() {
        loadingHandler.sendEmptyMessage(WHAT_END_LOADING);

    }

    public void setLoadingProgress(int progress) {
        Message msg = loadingHandler.obtainMessage(WHAT_LOADING_POSITION);
        msg.arg1 = progress;
        loadingHandler.sendMessage(msg);
    }

}
