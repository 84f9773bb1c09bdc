/*
 * Holds every game texture in public static fields that stay null until load() runs, after which
 * other code reads them directly. load() creates standalone textures for the board, score labels
 * and effects, builds the digit font, and then fills three atlases: one for diamond pieces and
 * their particles, one for menu panels and one for buttons. Each atlas receives all its inserts
 * before complete() is called on it. getTextureByType turns a numeric piece type into one of the
 * eight star textures.
 */
package com.calsatia.star;

import com.stickycoding.rokon.RepeatTexture;
import com.stickycoding.rokon.TFontTexture;
import com.stickycoding.rokon.Texture;
import com.stickycoding.rokon.TextureAtlas;

public class Textures {

	/**
	 * Every field below is assigned only inside load() or the helpers it calls, so reading one
	 * before load() runs yields null.
	 */
	public static Texture texture_board_bg;
	public static Texture particle_cube_red_1;
	public static Texture particle_cube_red_2;
	public static Texture particle_cube_green_1;
	public static Texture particle_cube_green_2;

	public static Texture particle_three_blue_1;
	public static Texture particle_three_blue_2;
	public static Texture particle_three_white_1;
	public static Texture particle_three_white_2;
	public static Texture particle_star_yellow_1;
	public static Texture particle_star_yellow_2;
	public static Texture particle_star_pink_1;
	public static Texture particle_star_pink_2;
	public static Texture particle_six_side_orange_1;
	public static Texture particle_six_side_orange_2;
	public static Texture particle_six_side_blue_1;
	public static Texture particle_six_side_blue_2;
	public static Texture texture_explosion;

	public static Texture texture_bomber;
	public static Texture diamond_star_yellow;
	public static Texture diamond_star_green;
	public static Texture diamond_star_orange;
	public static Texture diamond_star_white;
	public static Texture diamond_star_blue;
	public static Texture diamond_star_red;
	public static Texture diamond_star_pink;
	public static Texture diamond_star_darkblue;

	public static Texture texture_lighting;

	/**
	 * Built as a RepeatTexture in load() and never inserted into an atlas.
	 */
	public static RepeatTexture texture_chain;
	public static Texture diamond_bg_kuang_selected;

	public static Texture texture_game_score;

	public static Texture texture_game_high_score;
	public static Texture texture_option_bg;

	public static Texture texture_game_level;
	/**
	 * Filled by loadCubeDiamond with the sixteen particle textures first, then the eight stars and
	 * the selection frame, and then completed.
	 */
	public static TextureAtlas diamondAtlas;
	public static TextureAtlas menuAtlas;

	public static TextureAtlas buttonAtlas;

	/**
	 * Digit font for the characters 0 to 9, built in load() from a fifty-value float table.
	 */
	public static TFontTexture mTYellowNumber;

	public static RepeatTexture menuProgressMiddle;
	public static Texture texture_game_background;
	public static Texture buttonWin;
	public static Texture button_leaderboard;
	public static Texture buttonNoMove;
	public static Texture buttonNewGame;
	public static Texture buttonContinue;
	public static Texture button_selected;

	public static Texture menuBackground;

	public static Texture menuLeftButton;

	public static Texture menuProgressLeft;

	public static Texture menuProgressRight;

	public static Texture option_panel;

	public static Texture option_enable;

	public static Texture option_disable;
	public static Texture option_sound_fx;
	public static Texture option_game_music;

	/**
	 * Must run before anything reads these fields. Calling it again assigns new objects to every
	 * field and atlas, replacing the earlier ones.
	 */
	public static final void load() {
		texture_bomber = new Texture("bomber.png");

		// ****************************** GAME TEXTURES ********************************
		texture_game_background = new Texture("bg.png");
		texture_board_bg = new Texture("bg_kuang.png");

		texture_game_score = new Texture("score.png");
		texture_game_level = new Texture("lv.png");
		texture_game_high_score = new Texture("high_score.png");
		texture_option_bg = new Texture("options_bg.png");
		texture_lighting = new Texture("lighting.png", 1, 3);
		texture_chain = new RepeatTexture("chain.png");
		texture_explosion = new Texture("explosion.png", 5, 1);

		// The float array holds five values per glyph, ten groups for the ten characters of
		// "0123456789" in order. In each group the fifth value is the third divided by 18, so the
		// first group, 0, 0, 14, 16, ends with 14/18.
		mTYellowNumber = new TFontTexture("tnumber-yellow.png",
				"0123456789", new float[] { 0, 0, 14, 16, 14.0f / 18.0f, 14,
						0, 12, 16, 12.0f / 18.0f, 26, 0, 16, 16, 16.0f / 18.0f,
						42, 0, 14, 16, 14.0f / 18.0f, 56, 0, 18, 16, 18.0f / 18.0f,
						0, 16, 14, 16, 14.0f / 18.0f, 14, 16, 14, 16,
						14.0f / 18.0f, 28, 16, 14, 16, 14.0f / 18.0f, 42, 16,
						12, 16, 12.0f / 18.0f, 54, 16, 14, 16,
						14.0f / 18.0f });
		// --- diamond pieces
		loadCubeDiamond();
		// Each helper creates and completes its own atlas, so the menu and button fields are set
		// only after these calls return.
		loadMenuTextures();
		loadButtonTextures();

	}

	private static void loadMenuTextures() {

		// All nine menu textures are inserted before complete(). menuProgressMiddle is created
		// after that as a RepeatTexture and stays outside the atlas.
		menuAtlas = new TextureAtlas();
		menuAtlas.insert(menuBackground = new Texture("menu_background.png"));
		menuAtlas.insert(menuLeftButton = new Texture("menu_left_button.png"));
		menuAtlas.insert(menuProgressLeft = new Texture("menu_bar_left.png"));
		menuAtlas.insert(menuProgressRight = new Texture("menu_bar_right.png"));
		menuAtlas.insert(option_panel = new Texture("option_panel.png"));
		menuAtlas.insert(option_enable = new Texture("option_enable.png"));
		menuAtlas.insert(option_disable = new Texture("option_disable.png"));
		menuAtlas.insert(option_sound_fx = new Texture("option_sound_fx.png"));
		menuAtlas.insert(option_game_music = new Texture("option_game_music.png"));
		menuAtlas.complete();
		menuProgressMiddle = new RepeatTexture("men_middle_progress.png");

	}

	private static void loadButtonTextures() {
		// Six button textures go into this atlas, which is completed only after the last insert.
		buttonAtlas = new TextureAtlas();
		buttonAtlas.insert(buttonWin = new Texture("button_win.png"));
		buttonAtlas.insert(buttonNoMove = new Texture("no_move.png"));
		buttonAtlas.insert(buttonNewGame = new Texture("bt_newgame.png"));
		buttonAtlas.insert(buttonContinue = new Texture("bt_continue.png"));
		buttonAtlas.insert(button_selected = new Texture("button_selected.png"));
		buttonAtlas.insert(button_leaderboard = new Texture(
				"bt_leaderboard.png"));
		buttonAtlas.complete();

	}

	private static void loadCubeDiamond() {
		diamondAtlas = new TextureAtlas();

		// Particle textures are inserted first through the shared atlas reference. That helper
		// never calls complete(), so completion is left to the end of this method.
		loadCubeDiamondParticles(diamondAtlas);
		diamondAtlas.insert(diamond_star_yellow = new Texture(
				"star_yellow.png"));
		diamondAtlas.insert(diamond_star_green = new Texture("star_greem.png"));
		diamondAtlas
				.insert(diamond_star_orange = new Texture("star_orange.png"));
		diamondAtlas.insert(diamond_star_blue = new Texture("star_blue.png"));
		diamondAtlas.insert(diamond_star_red = new Texture("star_red.png"));
		diamondAtlas.insert(diamond_star_pink = new Texture("star_pink.png"));
		diamondAtlas.insert(diamond_star_darkblue = new Texture(
				"star_darkblue.png"));
		diamondAtlas.insert(diamond_star_white = new Texture("star_white.png"));
		diamondAtlas.insert(diamond_bg_kuang_selected = new Texture(
				"bg_kuang_select.png"));
		// Comes after every insert, including the particle ones from the helper, so all
		// twenty-five textures are in the atlas when it is completed.
		diamondAtlas.complete();

	}

	/**
	 * The parameter hides the static field of the same name, so every insert goes to whatever
	 * atlas the caller passes. It only adds textures and leaves completion to the caller. The
	 * insertion order differs from the order in which the fields are declared.
	 */
	private static void loadCubeDiamondParticles(TextureAtlas diamondAtlas) {
		diamondAtlas.insert(particle_cube_red_2 = new Texture(
				"particles/cube_red_2.png"));
		diamondAtlas.insert(particle_cube_green_2 = new Texture(
				"particles/cube_green_2.png"));
		diamondAtlas.insert(particle_six_side_orange_1 = new Texture(
				"particles/six_side_orange_1.png"));
		diamondAtlas.insert(particle_three_blue_2 = new Texture(
				"particles/three_blue_2.png"));
		diamondAtlas.insert(particle_three_white_2 = new Texture(
				"particles/three_white_2.png"));
		diamondAtlas.insert(particle_star_pink_1 = new Texture(
				"particles/star_pink_1.png"));
		diamondAtlas.insert(particle_six_side_orange_2 = new Texture(
				"particles/six_side_orange_2.png"));
		diamondAtlas.insert(particle_star_yellow_2 = new Texture(
				"particles/star_yellow_2.png"));
		diamondAtlas.insert(particle_six_side_blue_1 = new Texture(
				"particles/six_side_blue_1.png"));
		diamondAtlas.insert(particle_star_pink_2 = new Texture(
				"particles/star_pink_2.png"));
		diamondAtlas.insert(particle_cube_green_1 = new Texture(
				"particles/cube_green_1.png"));
		diamondAtlas.insert(particle_cube_red_1 = new Texture(
				"particles/cube_red_1.png"));
		diamondAtlas.insert(particle_six_side_blue_2 = new Texture(
				"particles/six_side_blue_2.png"));
		diamondAtlas.insert(particle_three_blue_1 = new Texture(
				"particles/three_blue_1.png"));
		diamondAtlas.insert(particle_star_yellow_1 = new Texture(
				"particles/star_yellow_1.png"));
		diamondAtlas.insert(particle_three_white_1 = new Texture(
				"particles/three_white_1.png"));
	}

	// Maps a piece type (0-7) to its star texture; unknown types give null.
	public static Texture getTextureByType(int type) {
		// Starts as null, so the default branch returns null for any type outside 0 to 7, for
		// example 8 or -1.
		Texture t = null;
		switch (type) {
		case 0:
			t = Textures.diamond_star_yellow;
			break;
		case 1:
			t = Textures.diamond_star_green;
			break;
		case 2:
			t = Textures.diamond_star_orange;
			break;
		case 3:
			// Type 3 maps to white even though white is inserted into the atlas after dark blue.
			// The numbering follows this switch, not the atlas order.
			t = Textures.diamond_star_white;
			break;
		case 4:
			t = Textures.diamond_star_blue;
			break;
		case 5:
			t = Textures.diamond_star_red;
			break;
		case 6:
			t = Textures.diamond_star_pink;
			break;
		case 7:
			t = Textures.diamond_star_darkblue;
			break;
		default:
			break;
		}
		// Returns the field's current value, so calling this before load() gives null for every
		// type.
		return t;
	}
}
