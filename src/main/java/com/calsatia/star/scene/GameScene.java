/*
 * Runs the main play screen: it lays out a scaled board, a header with score, high score and
 * level, and a progress bar with a menu button, then drives play through a status value.
 * onSetScene builds everything, and onGameLoop, touch handling and resetScene all rely on the
 * board and hit rectangles it creates. The board reports points through onScoreAdd. That only sets
 * a flag, and the next game-loop tick refreshes the display and checks the level threshold.
 * Touches are routed by status to game, menu or option handlers, which pair each press with its
 * release. onPreDraw binds the texture atlases once while showing loading progress.
 */
package com.calsatia.star.scene;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.calsatia.star.AudioController;
import com.calsatia.star.GameActivity;
import com.calsatia.star.GamePreference;
import com.calsatia.star.Textures;
import com.calsatia.star.data.GameConstants;
import com.calsatia.star.data.GameRule;
import com.stickycoding.rokon.Font;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.TextSprite;
import com.stickycoding.rokon.Texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends Scene {

	/**
	 * Layer indices passed to add and clearLayer; each must stay below 5, the layer count given to
	 * the superclass constructor.
	 */
	private final static int LAYER_BACKGROUND = 0;
	private final static int LAYER_BUTTON = 1;
	private final static int LAYER_BOARD = 2;
	private final static int LAYER_MENU = 3;
	private final static int LAYER_FAIL = 4;

	/**
	 * status picks which branch of onGameLoop runs and which group of touch handlers receives
	 * input.
	 */
	private final static int STATUS_GAME = 1;
	private final static int STATUS_MENU = 2;
	private final static int STATUS_OPTION = 5;
	private final static int STATUS_FAIL = 6;

	/** 默认什么都不选 */
	private final static int SELECTION_NONE = 0;
	/**
	 * selection is recorded on press and compared on release, so most buttons act only when both
	 * land on the same button.
	 */
	private final static int SELECTION_MENU = 1;
	private final static int SELECTION_NEWGAME = 2;
	private final static int SELECTION_CONTINUE = 3;
	private final static int SELECTION_OPTION_SOUND = 6;
	private final static int SELECTION_OPTION_MUSIC = 7;
	private final static int SELECTION_LEADERBOARD = 8;

	private static final int FONT_SIZE = 16;
	/** 这里是计算缩放比例 */
	private static final int BOARD_FIELD_WIDTH = 469;
	private static final int BOARD_FIELD_HEIGHT = 486;
	/** 判断是否初始化完毕 */
	private int loadStep = 0;
	/** 缩放比例 */
	private float mScale;

	private Sprite levelSprite;
	private TextSprite levelNumSprite;
	private Sprite scoreSprite;
	private TextSprite scoreValueSprite;
	private Sprite highScoreSprite;
	private TextSprite highScoreValueSprite;
	private MenuSprite menuSprite;
	/** 菜单按钮按下时的高亮图片 */
	private Sprite selectedButtonSprite;
	private OptionSprite musicSwitch;
	private Rect musicSwitchRect;
	private OptionSprite soundSwitch;
	private Rect soundSwitchRect;
	/** 保存菜单下的尺寸坐标 */
	private Rect menuContinueRect;
	private Rect menuNewGameRect;
	private Rect leaderboardRect;

	/** 判断分数有没有发生变化 */
	private boolean scoreChanged;

	private float windowWidth;
	private float windowHeight;
	private ArrayList<Sprite> menuSprites;
	private int savedHighScore;
	/**
	 * Threshold from GameRule for mLevel; once mScore reaches it, onScoreChange calls onSuccess.
	 */
	private int scoreToPass;

	/** 判断手上的动作 */
	private int selection;

	private BoardView board;
	private Sprite noMoveLiteral;

	/** 判断有没有移动 */
	private boolean hasMove;

	private GamePreference gamePreference;
	private Rect boardRect;
	/** 用于设置菜单用的边界 */
	private Rect menuRect;

	private Font mTextFont;
	private int status;
	private int mScore;
	private int mLevel;

	public GameScene(GameActivity activityIn) {
		// The array sizes each of the five layers in index order, e.g. the menu layer (index 3)
		// gets 24 slots; showMenu adds seven sprites plus the highlight.
		super(5, new int[] { 2, 12, 8, 24, 12 });
		this.activity = activityIn;
		windowHeight = GameActivity.getGameHeight();
		windowWidth = GameActivity.getGameWidth();
		scoreChanged = false;
		menuSprites = new ArrayList<Sprite>(8);
		gamePreference = new GamePreference(activityIn);

		mTextFont = new Font(Typeface.MONOSPACE);
		mTextFont.setFontSize(FONT_SIZE);
		mTextFont.paint.setAntiAlias(true);
	}

	@Override
	public void onSetScene() {
		// Order matters: mLevel must be set before resetBoard, which hands it to BoardView.
		// resetBoard must come before resetButtonLayer, which positions everything from boardRect
		// and mScale.
		mScore = 0;

		savedHighScore = gamePreference.getHighScore();

		mLevel = 0;
		scoreToPass = GameRule.getScoreToPass(mLevel);
		resetBackground();
		resetBoard();
		resetButtonLayer();

		selection = SELECTION_NONE;
		status = STATUS_GAME;
	}

	/** 创建背景 */
	private void resetBackground() {
		Sprite bg = new Sprite(0f, 0f, windowWidth, windowHeight);
		bg.setTexture(Textures.texture_game_background);
		add(LAYER_BACKGROUND, bg);
	}

	/** 重设面板 */
	private void resetBoard() {
		float boardWidth, boardHeight, x, y;
		// Both ratios are capped at 1 so the board never scales up, and the smaller one wins so it
		// fits both ways. E.g. window 320x480: rw≈0.682, rh≈0.988, so ratio 0.682 and the board is
		// about 320x331.
		float rw = windowWidth / BOARD_FIELD_WIDTH;
		float rh = windowHeight / BOARD_FIELD_HEIGHT;

		rw = (rw > 1) ? 1 : rw;
		rh = (rh > 1) ? 1 : rh;
		float ratio = rw > rh ? rh : rw;

		boardWidth = BOARD_FIELD_WIDTH * ratio;
		boardHeight = BOARD_FIELD_HEIGHT * ratio;

		// Centred horizontally but placed a third of the free height from the top, leaving more
		// room below for the menu bar. E.g. 480x800: ratio 1, x=5.5, y=(800-486)/3≈104.7.
		x = (windowWidth - boardWidth) / 2;
		y = (windowHeight - boardHeight) / 3;

		// mScale is kept so later layout (header text, menu) uses the same factor as the board.
		mScale = ratio;
		boardRect = new Rect((int) x, (int) y, (int) (x + boardWidth),
				(int) (y + boardHeight));

		board = new BoardView(x, y, boardWidth, boardHeight, ratio, mLevel,
				this);
		board.setTexture(Textures.texture_board_bg);
		add(LAYER_BOARD, board);
	}

	/**
	 * 重设按钮层
	 */
	private void resetButtonLayer() {
		float ratio = mScale;
		// Get textures
		Texture t_lv = Textures.texture_game_level;
		Texture t_score = Textures.texture_game_score;
		Texture high_score = Textures.texture_game_high_score;

		// The top row sits directly above the board, as tall as the scaled level texture.
		float higherButtonY = boardRect.top - t_lv.getHeight() * ratio;

		scoreSprite = new Sprite(boardRect.left, higherButtonY, t_score
				.getWidth()
				* ratio, t_score.getHeight() * ratio);
		scoreSprite.setTexture(t_score);
		add(LAYER_BUTTON, scoreSprite);

		// Created at the origin and then positioned relative to scoreSprite; changeScore repeats
		// this exact formula, so both must change together or the text will shift after the first
		// score.
		scoreValueSprite = new TextSprite(0, 0, FONT_SIZE * ratio, FONT_SIZE
				* ratio);
		scoreValueSprite.setTexture(Textures.mTYellowNumber);
		scoreValueSprite.setText(String.valueOf(0));
		scoreValueSprite.setRGB(0, 0, 0);
		scoreValueSprite.setX(scoreSprite.x
				+ (scoreSprite.getWidth() + 48 * ratio - scoreValueSprite
						.getWidth()) / 2);
		scoreValueSprite.setY(scoreSprite.y + scoreSprite.getHeight() - 7
				* ratio - (40 * ratio + scoreValueSprite.getHeight()) / 2);
		add(LAYER_BUTTON, scoreValueSprite);

		// The high-score label sits flush against the right edge of the score label; the level
		// label is right-aligned to the board's right edge.
		highScoreSprite = new Sprite(scoreSprite.x
				+ scoreSprite.getWidth(), scoreSprite.y, high_score
				.getWidth()
				* ratio, high_score.getHeight() * ratio);
		highScoreSprite.setTexture(high_score);
		add(LAYER_BUTTON, highScoreSprite);

		highScoreValueSprite = new TextSprite(0, 0, FONT_SIZE * ratio,
				FONT_SIZE * ratio);
		highScoreValueSprite.setTexture(Textures.mTYellowNumber);
		highScoreValueSprite.setText(String.valueOf(savedHighScore));
		highScoreValueSprite.setRGB(0, 0, 0);
		// Same placement expression as in onHighScoreChange; keep the two in step.
		highScoreValueSprite
				.setX(highScoreSprite.x
						+ (highScoreSprite.getWidth() - 68 * ratio - highScoreValueSprite
								.getWidth()) / 2);
		highScoreValueSprite
				.setY(highScoreSprite.y
						+ (highScoreSprite.getHeight() + 33 * ratio - 6 * ratio - highScoreValueSprite
								.getHeight()) / 2);
		add(LAYER_BUTTON, highScoreValueSprite);

		levelSprite = new Sprite(boardRect.right - (t_lv.getWidth() * ratio),
				higherButtonY, t_lv.getWidth() * ratio, t_lv.getHeight()
						* ratio);
		levelSprite.setTexture(t_lv);
		add(LAYER_BUTTON, levelSprite);

		// The level digits start 64 scaled pixels into the level label and are centred vertically
		// in it.
		levelNumSprite = new TextSprite(levelSprite.x + 64 * ratio,
				levelSprite.y
						+ (levelSprite.getHeight() - FONT_SIZE * ratio) / 2,
				FONT_SIZE * ratio, FONT_SIZE * ratio);
		levelNumSprite.setTexture(Textures.mTYellowNumber);
		levelNumSprite.setText(String.valueOf(mLevel + 1));
		levelNumSprite.setRGB(0, 0, 0);
		add(LAYER_BUTTON, levelNumSprite);

		Texture menu_bg = Textures.menuBackground;
		float menu_left = (windowWidth - menu_bg.getWidth() * ratio) / 2;
		// The bar is centred horizontally 20 scaled pixels below the board, and its maximum is set
		// to the current level's threshold before any progress is reported.
		menuSprite = new MenuSprite(menu_left, boardRect.bottom + 20 * ratio,
				menu_bg.getWidth() * ratio, menu_bg.getHeight() * ratio, ratio);
		menuSprite.setTexture(menu_bg);
		menuSprite.setMaxProgress(scoreToPass);
		add(LAYER_BUTTON, menuSprite);

		menuRect = new Rect((int) menuSprite.x, (int) menuSprite.y,
				(int) (menuSprite.x + Textures.menuLeftButton.getWidth()
						* ratio), (int) (menuSprite.y + Textures.menuLeftButton
						.getHeight()
						* ratio));
	}

	@Override
	public void onGameLoop() {
		// In play, the board advances every frame and the score display is refreshed at most once
		// per frame.
		if (status == STATUS_GAME) {
			board.update();
			if (scoreChanged) {
				onScoreChange();
				scoreChanged = false;
			}
		} else if (status == STATUS_FAIL) {
			// Slides the notice down 0.2 px per frame until its bottom edge reaches mid-screen
			// (e.g. height 480, sprite 40 tall: stops at y ≥ 200). onMenuClicked then switches
			// status to menu, ending this branch.
			if (noMoveLiteral != null) {
				noMoveLiteral.y += 0.2f;
				if (noMoveLiteral.y >= windowHeight / 2
						- noMoveLiteral.getHeight()) {
					onMenuClicked();
				}
			}
		}
	}

	private void onScoreChange() {
		// Below the threshold the score text and progress bar update. Otherwise onSuccess advances
		// the level; mScore is not reset there, so the next level compares the running total. E.g.
		// threshold 100, score 120 leads to onSuccess.
		if (mScore < scoreToPass) {
			changeScore();
			menuSprite.setProgress(mScore);
		} else {
			onSuccess();
		}
		// Runs in both branches, so a level-passing score can still set a new high score.
		onHighScoreChange(mScore);
	}

	private void changeScore() {
		scoreValueSprite.setText(String.valueOf(mScore));
		scoreValueSprite.setRGB(0, 0, 0);
		scoreValueSprite.setX(scoreSprite.x
				+ (scoreSprite.getWidth() + 48 * mScale - scoreValueSprite
						.getWidth()) / 2);
		scoreValueSprite.setY(scoreSprite.y + scoreSprite.getHeight() - 7
				* mScale - (40 * mScale + scoreValueSprite.getHeight()) / 2);
	}

	private void onHighScoreChange(int score) {
		// If they surpassed the old high score
		if (score > savedHighScore) {
			savedHighScore = score;
			gamePreference.setHighScore(savedHighScore);
			if (highScoreValueSprite != null) {
				highScoreValueSprite.setText(String.valueOf(savedHighScore));
				highScoreValueSprite.setRGB(0, 0, 0);
				highScoreValueSprite
						.setX(highScoreSprite.x
								+ (highScoreSprite.getWidth() - 68 * mScale - highScoreValueSprite
										.getWidth()) / 2);
				highScoreValueSprite
						.setY(highScoreSprite.y
								+ (highScoreSprite.getHeight() + 33 * mScale
										- 6 * mScale - highScoreValueSprite
										.getHeight()) / 2);
			}
		}
	}

	private void changeLevel() {
		levelNumSprite.setText(String.valueOf(mLevel + 1));
		levelNumSprite.setRGB(0, 0, 0);
	}

	@Override
	public void onTouch(float x, float y, int action, int pointerCount,
			int pointerId) {
		// ACTION_MOVE is handled like a press, so dragging keeps re-running hit tests and feeding
		// board.selectCell new points inside the board.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (status == STATUS_GAME) {
				onGameTouchDown((int) x, (int) y);
			} else if (status == STATUS_MENU) {
				onMenuTouchDown((int) x, (int) y);
			} else if (status == STATUS_OPTION) {
				onOptionTouchDown((int) x, (int) y);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (status == STATUS_GAME) {
				onGameTouchUp((int) x, (int) y);
			} else if (status == STATUS_MENU) {
				onMenuTouchUp((int) x, (int) y);
			} else if (status == STATUS_OPTION) {
				onOptionTouchUp((int) x, (int) y);
			}
			// Every release clears the pending button, whatever the status.
			selection = SELECTION_NONE;
		}
	}

	private void onGameTouchDown(int x, int y) {
		// The board is tested first, so a point inside both the board and the menu button goes to
		// the board.
		if (boardRect.contains(x, y)) {
			board.selectCell(x, y);
		} else if (menuRect != null && menuRect.contains(x, y)) {
			selection = SELECTION_MENU;
		} else {
			selection = SELECTION_NONE;
		}
	}

	private void onGameTouchUp(int x, int y) {
		// The menu opens only when the press began on the menu button and the release is still
		// inside it.
		if (menuRect != null && selection == SELECTION_MENU
				&& menuRect.contains(x, y)) {
			onMenuClicked();
		} else {
			selection = SELECTION_NONE;
		}
	}

	private void onMenuTouchDown(int x, int y) {
		// Overlays the half-transparent highlight on the pressed button; selectedButtonSprite
		// exists here because showMenu creates it before status becomes STATUS_MENU.
		if (menuContinueRect != null && menuContinueRect.contains(x, y)) {
			selection = SELECTION_CONTINUE;
			selectedButtonSprite.setX(menuContinueRect.left);
			selectedButtonSprite.setY(menuContinueRect.top);
			selectedButtonSprite.setAlpha(0.5f);
			add(LAYER_MENU, selectedButtonSprite);
		} else if (menuNewGameRect != null && menuNewGameRect.contains(x, y)) {
			selection = SELECTION_NEWGAME;
			selectedButtonSprite.setX(menuNewGameRect.left);
			selectedButtonSprite.setY(menuNewGameRect.top);
			selectedButtonSprite.setAlpha(0.5f);
			add(LAYER_MENU, selectedButtonSprite);
		} else if (leaderboardRect != null && leaderboardRect.contains(x, y)) {
			selection = SELECTION_LEADERBOARD;
			selectedButtonSprite.setX(leaderboardRect.left);
			selectedButtonSprite.setY(leaderboardRect.top);
			selectedButtonSprite.setAlpha(0.5f);
			add(LAYER_MENU, selectedButtonSprite);
		}
	}

	private void onMenuTouchUp(int x, int y) {
		if (menuContinueRect != null && menuContinueRect.contains(x, y)
				&& selection == SELECTION_CONTINUE) {
			onContinueGameClicked();
		} else if (menuNewGameRect != null && menuNewGameRect.contains(x, y)
				&& selection == SELECTION_NEWGAME) {
			onNewGameClicked();
		} else if (leaderboardRect != null && leaderboardRect.contains(x, y)) {
			onLeaderBoardClicked();
		}
		// The highlight is removed after every release, whether or not a button fired.
		if (selectedButtonSprite.isAdded()) {
			selectedButtonSprite.remove();
		}
	}

	private void onOptionTouchDown(int x, int y) {
		if (soundSwitchRect != null && soundSwitchRect.contains(x, y)) {
			selection = SELECTION_OPTION_SOUND;
		} else if (musicSwitchRect != null && musicSwitchRect.contains(x, y)) {
			selection = SELECTION_OPTION_MUSIC;
		} else if (menuContinueRect != null && menuContinueRect.contains(x, y)) {
			selection = SELECTION_CONTINUE;
			selectedButtonSprite.setX(menuContinueRect.left);
			selectedButtonSprite.setY(menuContinueRect.top);
			selectedButtonSprite.setAlpha(0.5f);
			add(LAYER_MENU, selectedButtonSprite);
		} else if (menuNewGameRect != null && menuNewGameRect.contains(x, y)) {
			selection = SELECTION_NEWGAME;
			selectedButtonSprite.setX(menuNewGameRect.left);
			selectedButtonSprite.setY(menuNewGameRect.top);
			selectedButtonSprite.setAlpha(0.5f);
			add(LAYER_MENU, selectedButtonSprite);
		}
	}

	private void onOptionTouchUp(int x, int y) {
		// The two switches toggle on release inside their rectangle, without checking selection.
		if (soundSwitchRect != null && soundSwitchRect.contains(x, y)) {
			onOptionSoundClicked();
		} else if (musicSwitchRect != null && musicSwitchRect.contains(x, y)) {
			onOptionMusicClicked();
		} else if (menuContinueRect != null && menuContinueRect.contains(x, y)
				&& selection == SELECTION_CONTINUE) {
			onContinueGameClicked();
		} else if (menuNewGameRect != null && menuNewGameRect.contains(x, y)
				&& selection == SELECTION_NEWGAME) {
			onNewGameClicked();
		}
	}

	private void onLeaderBoardClicked() {
		((GameActivity) activity).showLeaderBoard();
	}

	/** 点击菜单后弹出菜单内容 */
	private void onMenuClicked() {
		AudioController.playSound(GameConstants.SOUND_CLICK, false);
		showMenu();
		status = STATUS_MENU;
	}

	private void onNewGameClicked() {
		AudioController.playSound(GameConstants.SOUND_CLICK, false);
		// Zeroing both before resetScene makes it rebuild the board and header for level 1 with
		// score 0; the stored high score is untouched.
		mLevel = 0;
		mScore = 0;
		status = STATUS_GAME;
		resetScene();
	}

	private void onContinueGameClicked() {
		AudioController.playSound(GameConstants.SOUND_CLICK, false);
		// Only the menu layer is cleared; the board lives on its own layer, so play resumes where
		// it was.
		clearLayer(LAYER_MENU);
		status = STATUS_GAME;
	}

	private void onOptionMusicClicked() {
		// The old mute state decides the icon: if music was muted it is now enabled; otherwise it
		// is now muted and any playing music is stopped.
		boolean value = AudioController.isMuteMusic();
		AudioController.muteMusic(!value);
		if (value) {
			musicSwitch.setIcon(Textures.option_enable);
		} else {
			AudioController.stopMusic();
			musicSwitch.setIcon(Textures.option_disable);
		}
	}

	private void onOptionSoundClicked() {
		boolean value = AudioController.isMuteSound();
		AudioController.muteSound(!value);
		if (value) {
			soundSwitch.setIcon(Textures.option_enable);
		} else {
			soundSwitch.setIcon(Textures.option_disable);
		}
	}

	/** Adds to the score; the display is updated on the next game loop. */
	public void onScoreAdd(int score) {
		mScore += score;
		scoreChanged = true;
	}

	/** Called when the level is lost. */
	public void onFail() {
		// resetScene leaves mLevel and mScore as they are, so the same level restarts with the
		// current score.
		AudioController.playSound(GameConstants.SOUND_FAIL, false);
		resetScene();
	}

	/** Called when the level is passed. */
	public void onSuccess() {
		AudioController.playSound(GameConstants.SOUND_SUCCESS, false);
		// Incrementing before resetScene makes it load the next level's board and threshold.
		mLevel++;
		resetScene();
	}

	private void resetScene() {
		// The old board is cleared before resetBoard adds a new one, and the menu layer is closed
		// too. The header shows the current mScore and mLevel+1 before the new board appears.
		clearLayer(LAYER_BOARD);
		clearLayer(LAYER_MENU);
		changeScore();
		changeLevel();
		resetBoard();
		hasMove = true;
		// The threshold must be recomputed after mLevel changes; the progress bar restarts from 0
		// with the new maximum.
		scoreToPass = GameRule.getScoreToPass(mLevel);
		menuSprite.setProgress(0);
		menuSprite.setMaxProgress(scoreToPass);
	}

	/** 显示菜单栏 */
	private void showMenu() {
		// The menu is rebuilt on each opening, which also recomputes the three button rectangles
		// used by the touch handlers.
		menuSprites.clear();
		clearLayer(LAYER_MENU);
		Sprite menuBack = new Sprite(0f, 0f, windowWidth, windowHeight);
		menuBack.setTexture(Textures.texture_option_bg);

		Texture t_chain = Textures.texture_chain;
		Texture optionBG_top = Textures.buttonContinue;

		float optionX = (windowWidth - optionBG_top.getWidth() * mScale) / 2;
		// The Continue button's bottom edge sits at mid-screen. E.g. height 480, button height 80,
		// mScale 1 gives optionY=160.
		float optionY = windowHeight / 2 - optionBG_top.getHeight() * mScale;

		Sprite chain_top = new Sprite(optionX + optionBG_top.getWidth()
				* mScale / 6, optionY - t_chain.getHeight() * 2 * mScale + 3
				* mScale, t_chain.getWidth() * mScale, t_chain.getHeight() * 2
				* mScale);
		chain_top.setTexture(t_chain);

		Sprite continueFrame = new Sprite(optionX, optionY, optionBG_top
				.getWidth()
				* mScale, optionBG_top.getHeight() * mScale);
		continueFrame.setTexture(optionBG_top);
		menuContinueRect = new Rect((int) continueFrame.x,
				(int) (continueFrame.y),
				(int) (continueFrame.x + continueFrame.getWidth()),
				(int) (continueFrame.y + continueFrame.getHeight()));

		// Each chain hangs from the lower edge of the button above, and the next button starts at
		// the chain's bottom, stacking Continue, New Game and Leaderboard vertically.
		Sprite chain_middle = new Sprite(menuContinueRect.right
				- optionBG_top.getWidth() * mScale / 6, menuContinueRect.bottom
				- mScale * 6, t_chain.getWidth() * mScale, t_chain.getHeight());
		chain_middle.setTexture(t_chain);

		Texture optionNewGame = Textures.buttonNewGame;
		Sprite newGameFrame = new Sprite(optionX, chain_middle.y
				+ chain_middle.getHeight(), optionNewGame.getWidth() * mScale,
				optionNewGame.getHeight() * mScale);
		newGameFrame.setTexture(optionNewGame);
		menuNewGameRect = new Rect((int) newGameFrame.x,
				(int) (newGameFrame.y),
				(int) (newGameFrame.x + newGameFrame.getWidth()),
				(int) (newGameFrame.y + newGameFrame.getHeight()));

		Sprite chain_bottom = new Sprite(menuNewGameRect.right
				- optionNewGame.getWidth() * mScale / 6, menuNewGameRect.bottom
				- mScale * 6, t_chain.getWidth() * mScale, t_chain.getHeight());
		chain_bottom.setTexture(t_chain);

		Texture leaderBoard = Textures.button_leaderboard;
		Sprite leaderboardFrame = new Sprite(optionX, chain_bottom.y
				+ chain_bottom.getHeight(), leaderBoard.getWidth() * mScale,
				leaderBoard.getHeight() * mScale);
		leaderboardFrame.setTexture(leaderBoard);
		leaderboardRect = new Rect((int) leaderboardFrame.x,
				(int) (leaderboardFrame.y),
				(int) (leaderboardFrame.x + leaderboardFrame.getWidth()),
				(int) (leaderboardFrame.y + leaderboardFrame.getHeight()));

		Texture selected = Textures.button_selected;
		// The highlight is created but not added; the touch-down handlers position it and add it.
		selectedButtonSprite = new Sprite(optionX, 0f,
				selected.getWidth() * mScale, selected.getHeight() * mScale);
		selectedButtonSprite.setTexture(selected);

		// Added after all the rectangles are computed; menuBack goes in first so it sits beneath
		// the buttons within the layer.
		add(LAYER_MENU, menuBack);
		add(LAYER_MENU, chain_top);
		add(LAYER_MENU, chain_middle);
		add(LAYER_MENU, chain_bottom);
		add(LAYER_MENU, continueFrame);
		add(LAYER_MENU, newGameFrame);
		add(LAYER_MENU, leaderboardFrame);

		menuSprites.add(chain_top);
		menuSprites.add(chain_middle);
		menuSprites.add(continueFrame);
		menuSprites.add(newGameFrame);
	}

	/**
	 * Key, pause, ready, resume and post-draw events are ignored by this scene.
	 */
	@Override
	public void onKeyDown(int keyCode) {
	}

	@Override
	public void onKeyUp(int keyCode) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onReady() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPreDraw(GL10 gl) {
		// On the first draw, the four atlases are bound one by one while the loading progress
		// steps through 25, 50, 75 and 100. loadStep then keeps this from running again.
		if (loadStep == 0) {
			((GameActivity) activity).startLoading();
			GLHelper.bindTexture(Textures.menuAtlas);
			((GameActivity) activity).setLoadingProgress(25);
			GLHelper.bindTexture(Textures.buttonAtlas);
			((GameActivity) activity).setLoadingProgress(50);
			GLHelper.bindTexture(Textures.diamondAtlas);
			((GameActivity) activity).setLoadingProgress(75);
			GLHelper.bindTexture(Textures.mTYellowNumber);
			((GameActivity) activity).setLoadingProgress(100);
			((GameActivity) activity).dismissLoading();
			loadStep = 1;
		}
	}

	@Override
	public void onPostDraw(GL10 gl) {
	}
}
