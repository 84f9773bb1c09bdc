/*
 * Drives GameActivity under Robolectric at a fixed screen size, advancing the paused main looper
 * in 16 ms frames so the game's own loop runs without a renderer. Each test starts with launch,
 * which builds a fresh activity and waits until the board reports status 2, ready for a move. The
 * tests reach the scene, board and cells through Peek reflection, set piece types directly, and
 * tap cell centres or scene rectangles, converting game units to touch pixels.
 */
package com.calsatia.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calsatia.star.data.GameRule;
import com.calsatia.star.scene.GameScene;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.stickycoding.rokon.DrawableObject;
import com.stickycoding.rokon.Rokon;
import com.stickycoding.rokon.audio.RokonMusic;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's jobs, run through GameActivity as a player runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameActivityTest {
    /**
     * Board statuses as these tests observe them: 2 while the board waits for a move, 4 while a
     * swap plays out; SCENE_MENU is the scene's status with its menu open, and 1 is its status
     * back in play.
     */
    private static final int BOARD_PLAY = 2;
    private static final int BOARD_SWAP = 4;
    private static final int SCENE_MENU = 2;
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer needs a duration for each source it is given; here every track
        // reports 1600 ms with no preparation delay, so the game's music can load and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
    }

    private void launch() {
        // setup() takes the activity through create, start and resume; the wait then lets the
        // first fill finish before any test acts.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        waitForBoard(BOARD_PLAY);
    }

    private Object scene() {
        return Peek.scene(activity);
    }

    private Object board() {
        return Peek.field(scene(), "board");
    }

    private int sceneInt(String name) {
        return (Integer) Peek.field(scene(), name);
    }

    private void frames(int count) {
        // idleFor moves the looper clock forward and runs whatever falls due, which is how the
        // game's frames run here; frames(3), for example, advances 48 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    }

    private void waitForBoard(int status) {
        // Polls one frame at a time for at most 1000 frames, 16 s of looper time; if the status
        // never comes, the assertion after the loop fails with the last status seen.
        for (int i = 0; i < 1000 && (Integer) Peek.field(board(), "status") != status; i++) {
            frames(1);
        }
        assertEquals(status, Peek.field(board(), "status"));
    }

    private Object cell(int row, int col) {
        return ((Object[][]) Peek.field(board(), "board"))[row][col];
    }

    /** Sets the piece types, a string of eight digits for each row. */
    private void setTypes(String... rows) {
        // Writes only the type field of the 8 by 8 cells, leaving status and position alone; each
        // of the eight strings needs at least eight digits.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                Peek.set(cell(i, j), "type", rows[i].charAt(j) - '0');
            }
        }
    }

    /** A press and a release at a point in game units, one frame apart. */
    private void tap(float x, float y) {
        // Touch pixels per game unit, so taps given in game units land on the same spot on each
        // screen size tested.
        float scale = activity.getResources().getDisplayMetrics().widthPixels / GameActivity.getGameWidth();
        float px = x * scale;
        float py = y * scale;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, the release is stamped 16 ms later, and a frame runs
        // after each of them.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        frames(1);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 16, MotionEvent.ACTION_UP, px, py, 0));
        frames(1);
    }

    private void tapCell(int row, int col) {
        DrawableObject c = (DrawableObject) cell(row, col);
        tap(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
    }

    private void tapRect(String name) {
        Rect r = (Rect) Peek.field(scene(), name);
        tap(r.exactCenterX(), r.exactCenterY());
    }

    private void addScore(int score) {
        ((GameScene) scene()).onScoreAdd(score);
        frames(1);
    }

    private boolean soundPlayed(String name) throws Exception {
        // Reads AudioController's static audio object and its SoundPool, then asks Robolectric's
        // shadow whether the sound loaded from that asset path was played.
        SoundPool pool = (SoundPool) Peek.field(Peek.field(AudioController.class, "audio"), "pool");
        return shadowOf(pool).wasPathPlayed(Rokon.getAssetFile("sound/" + name));
    }

    @Test
    public void startShowsLoadingThenTheBoardWaitsForAMove() {
        launch();
        View progress = activity.getInterface().findViewById(android.R.id.progress);
        assertEquals(4 * 60, progress.getLayoutParams().width);
        assertEquals(View.GONE, activity.getInterface().getVisibility());
        assertSame(scene(), Peek.field(activity, "currentScene"));
        // After the first fill every cell has settled (status 2) and holds the row of the array
        // slot it sits in.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                assertEquals(2, Peek.field(cell(i, j), "status"));
                assertEquals(i, Peek.field(cell(i, j), "row"));
            }
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-hdpi")
    public void theGameIsAsLargeAsTheScreenInPixels() {
        launch();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, GameActivity.getGameWidth(), 0);
        assertEquals(metrics.heightPixels, GameActivity.getGameHeight(), 0);
        assertEquals(GameActivity.DISPLAY_MDPI, GameActivity.displayMode);
    }

    @Test
    public void aSwapThatMakesALineScoresAndTheBoardRefills() {
        launch();
        // Row 0 becomes 66234560 and row 1 34660123; tapping (0,2) then (1,2) swaps the 2 with the
        // 6 below it, so row 0 starts 666, the only line, worth getBigBonus(0, 3).
        String[] rows = Peek.NO_MOVE.clone();
        rows[0] = "66234560";
        rows[1] = "34660123";
        setTypes(rows);
        int before = sceneInt("mScore");
        tapCell(0, 2);
        tapCell(1, 2);
        // Status 3 is what the board shows while the matched cells shrink; the three cells of the
        // line then read 16.
        waitForBoard(3);
        int score = before + GameRule.getBigBonus(0, 3);
        assertEquals(score, sceneInt("mScore"));
        assertEquals(String.valueOf(score), Peek.text(activity, "scoreValueSprite"));
        assertEquals(score, Peek.field(Peek.field(scene(), "menuSprite"), "curProgress"));
        for (int j = 0; j < 3; j++) {
            assertEquals(16, Peek.field(cell(0, j), "status"));
        }
        waitForBoard(BOARD_PLAY);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                assertEquals(2, Peek.field(cell(i, j), "status"));
            }
        }
    }

    @Test
    public void aSwapThatMakesNoLineGoesBack() {
        launch();
        setTypes(Peek.NO_MOVE);
        // In NO_MOVE row 3 reads 23456012, so the swap exchanges the 5 at (3,3) with the 6 at
        // (3,4) and makes no line; the board passes through status 4 as it goes back.
        Object left = cell(3, 3);
        float x = ((DrawableObject) left).getX();
        float y = ((DrawableObject) left).getY();
        int before = sceneInt("mScore");
        tapCell(3, 3);
        tapCell(3, 4);
        waitForBoard(BOARD_SWAP);
        waitForBoard(BOARD_PLAY);
        // The same cell object is back in its slot, at its old position within 0.01, with both
        // types and the score unchanged.
        assertSame(left, cell(3, 3));
        assertEquals(x, ((DrawableObject) left).getX(), 0.01f);
        assertEquals(y, ((DrawableObject) left).getY(), 0.01f);
        assertEquals(5, Peek.field(cell(3, 3), "type"));
        assertEquals(6, Peek.field(cell(3, 4), "type"));
        assertEquals(before, sceneInt("mScore"));
    }

    @Test
    public void aSecondPickThatIsNoNeighbourBecomesTheFirst() {
        launch();
        tapCell(3, 3);
        tapCell(5, 5);
        // Cell status 4 marks the selection: picking (5,5), two rows and two columns away, drops
        // the first pick instead of starting a swap.
        assertEquals(2, Peek.field(cell(3, 3), "status"));
        assertEquals(4, Peek.field(cell(5, 5), "status"));
        assertSame(cell(5, 5), Peek.field(board(), "swapCell1"));
        assertEquals(BOARD_PLAY, Peek.field(board(), "status"));
    }

    @Test
    public void reachingTheTargetGoesToTheNextLevel() {
        launch();
        // Adds exactly the gap to the level-0 target, so reaching the target is enough; the level
        // shows one-based and the target and progress bar move to level 1's.
        addScore(GameRule.getScoreToPass(0) - sceneInt("mScore"));
        assertEquals("2", Peek.text(activity, "levelNumSprite"));
        assertEquals(GameRule.getScoreToPass(1), sceneInt("scoreToPass"));
        assertEquals(GameRule.getScoreToPass(1), Peek.field(Peek.field(scene(), "menuSprite"), "maxProgress"));
    }

    @Test
    public void aScoreAboveTheHighScoreIsSavedAndShown() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("high_score", 300).commit();
        launch();
        assertEquals("300", Peek.text(activity, "highScoreValueSprite"));
        // 350 beats the 300 stored before launch, so it is written back to the default preferences
        // and shown at once.
        addScore(350 - sceneInt("mScore"));
        assertEquals(350, PreferenceManager.getDefaultSharedPreferences(context).getInt("high_score", 0));
        assertEquals("350", Peek.text(activity, "highScoreValueSprite"));
    }

    @Test
    public void noMoveLeftRebuildsTheBoard() throws Exception {
        launch();
        setTypes(Peek.NO_MOVE);
        Object old = board();
        // With no move left and board status forced to 1, one frame later the scene holds a new
        // board, is still on level 1 and has played the fail sound.
        Peek.set(old, "status", 1);
        frames(1);
        assertNotSame(old, board());
        assertEquals("1", Peek.text(activity, "levelNumSprite"));
        assertTrue(soundPlayed("fail.ogg"));
    }

    /** A tap near the lower right corner of a menu button, as it is drawn. */
    private void tapMenuButton(int index) {
        DrawableObject button = (DrawableObject) ((List<?>) Peek.field(scene(), "menuSprites")).get(index);
        tap(button.getX() + button.getWidth() - 2, button.getY() + button.getHeight() - 2);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void menuContinuesOrStartsANewGame() {
        launch();
        // Twenty points past the level-0 target, so the game is on level 2 when the menu opens.
        addScore(GameRule.getScoreToPass(0) + 20 - sceneInt("mScore"));
        tapRect("menuRect");
        assertEquals(SCENE_MENU, sceneInt("status"));
        // Menu button 2 puts the scene back in status 1 and keeps level 2; button 3 below starts
        // over at level 1 with score 0.
        tapMenuButton(2);
        assertEquals(1, sceneInt("status"));
        assertEquals("2", Peek.text(activity, "levelNumSprite"));
        tapRect("menuRect");
        tapMenuButton(3);
        assertEquals(1, sceneInt("status"));
        assertEquals("1", Peek.text(activity, "levelNumSprite"));
        assertEquals("0", Peek.text(activity, "scoreValueSprite"));
        assertEquals(0, sceneInt("mScore"));
    }

    @Test
    public void musicFollowsResumeAndPauseAndEffectsFollowTheGame() throws Exception {
        launch();
        // The first fill plays fall_down.ogg; pausing leaves no music player, and resuming makes a
        // new one, started and looping.
        assertTrue(soundPlayed("fall_down.ogg"));
        controller.pause();
        assertNull(RokonMusic.getMediaPlayer());
        controller.resume();
        MediaPlayer player = RokonMusic.getMediaPlayer();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // A volume set while music is muted is applied to the player when the mute is lifted.
        AudioController.muteMusic(true);
        AudioController.setMusicVolume(0.5f);
        AudioController.muteMusic(false);
        assertEquals(0.5f, shadowOf(RokonMusic.getMediaPlayer()).getLeftVolume(), 0);
    }

    @Test
    public void storedMuteSilencesTheEffects() throws Exception {
        SharedPreferences settings = RuntimeEnvironment.getApplication()
                .getSharedPreferences("soundSettings", Context.MODE_PRIVATE);
        // Muting music alone leaves effects on; once soundMute is stored as well, the next launch
        // reads it and its fill plays no fall_down.ogg.
        settings.edit().putBoolean("musicMute", true).commit();
        launch();
        assertTrue(soundPlayed("fall_down.ogg"));
        settings.edit().putBoolean("soundMute", true).commit();
        launch();
        assertFalse(soundPlayed("fall_down.ogg"));
    }

    @Test
    public void backClosesTheGame() {
        launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** A tap near the lower right corner of the leaderboard button, as it is drawn. */
    private void tapLeaderboard() {
        Rect r = (Rect) Peek.field(scene(), "leaderboardRect");
        float scale = (Float) Peek.field(scene(), "mScale");
        // The button is drawn at its texture size times the scene's mScale from the rect's
        // top-left, so the tap aims two units inside that drawn corner.
        tap(r.left + Textures.button_leaderboard.getWidth() * scale - 2,
                r.top + Textures.button_leaderboard.getHeight() * scale - 2);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void leaderboardOpensTheProfileFirstThenTheLeaderBoard() {
        launch();
        tapRect("menuRect");
        // On the first tap the button finishes the game and starts GameCenterActivity asking for
        // the profile screen.
        tapLeaderboard();
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.doodlemobile.gamecenter.ProfileActivity", intent.getStringExtra("classname"));
        // Opening that screen clears the game center's stored first-open flag, so after a fresh
        // launch the same tap asks for the leaderboard.
        Robolectric.buildActivity(GameCenterActivity.class, intent).setup();
        launch();
        tapRect("menuRect");
        tapLeaderboard();
        assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity",
                shadowOf(activity).getNextStartedActivity().getStringExtra("classname"));
    }

    @Test
    public void pausingSubmitsTheHighScore() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("high_score", 9000).commit();
        launch();
        // Pausing submits the stored high score of 9000, which the game-center screen then shows
        // as the best score.
        controller.pause();
        Intent intent = new Intent().putExtra("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
        GameCenterActivity center = Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
        ViewGroup content = center.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().endsWith("Best score: 9000"));
    }

    @Test
    public void startingAndStoppingTrackSessions() {
        launch();
        // launch logs one game-center session start; pausing and stopping make the last Flurry
        // message the session end.
        assertEquals(1, ShadowLog.getLogsForTag("DoodleMobile").size());
        List<ShadowLog.LogItem> flurry = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals("session started", flurry.get(flurry.size() - 1).msg);
        controller.pause().stop();
        flurry = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals("session ended", flurry.get(flurry.size() - 1).msg);
    }
}
