/*
 * Runs an 8×8 match-three board as a Rokon game object. update() drives a state machine through
 * four phases: fill, where cells fall under gravity; play, where two taps select adjacent cells;
 * swap, where the exchange is animated and reverted if no line of three forms; and erase, where
 * matched cells shrink and are recycled to the top of their column with a new type. Two reusable
 * pools of row and column Chain objects carry matches between steps: resetChain or checkChain fill
 * them, and markShrinkCells, showScoreAnimation and addLightingEffect read them. Motion uses the
 * time elapsed since lastUpdateTime, so update must run every frame before onDraw renders the
 * result.
 */
package com.calsatia.star.scene;

import android.os.SystemClock;

import com.calsatia.star.AudioController;
import com.calsatia.star.Textures;
import com.calsatia.star.data.GameConstants;
import com.calsatia.star.data.GameRule;
import com.calsatia.star.scene.object.LightingController;
import com.calsatia.star.scene.object.ScoreController;
import com.calsatia.star.util.LogUtil;
import com.stickycoding.rokon.CameraSystem;
import com.stickycoding.rokon.GLHelper;
import com.stickycoding.rokon.GameObject;
import com.stickycoding.rokon.Rokon;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class BoardView extends GameObject {

	public static final int MAX_ROW = 8;
	public static final int MAX_COL = 8;
	private static final int TYPES = 7;

	/**
	 * Added to a falling cell's speedY as GRAVITY * seconds on every fill frame, so it is an
	 * acceleration in units per second squared; unlike the other sizes it is not multiplied by
	 * scale.
	 */
	private static final int GRAVITY = 900;
	
	/**
	 * Board phases dispatched by update(); the board starts in STATUS_FILL because initBoard
	 * places every cell above the grid.
	 */
	private static final int STATUS_FILL = 1;
	private static final int STATUS_PLAY = 2;
	private static final int STATUS_ERASE = 3;
	private static final int STATUS_SWAP = 4;
	
	private static final int PADDING_LEFT = 20;
	private static final int PADDING_TOP = 38;
	/**
	 * Passed to rotate() on every play frame while a first cell is selected, so the selected
	 * planet spins continuously until deselected or swapped.
	 */
	private static final float selected_cell_rotation = 6f;
	
	private int status;
	
	/**
	 * Indexed [row][col]; after initBoard no new Cell is created, and cells are only moved between
	 * slots by prepareForSwap and dealOverShrink.
	 */
	private Cell[][] board = new Cell[MAX_ROW][MAX_COL];
	private float paddingLeft;
	private float paddingTop;
	private float cellWidth;
	private float cellHeight;
	private float planetWidth;
	private float planetHeight;
	/**
	 * Screen coordinate of each column's left edge (and, below, each row's top edge), used both
	 * for tap hit-testing and as the anchor for score popups.
	 */
	private float[] cellWidthSegment;
	private float[] cellHeightSegment;
	private float swap_velocity;
	private float shrink_ratio;
	private float scale;
	
	private Cell lastSelectedCell;
	private boolean hasSelectEvent;
	
	private boolean swapBack;
	private Cell swapCell1;
	private Cell swapCell2;
	
	private GameScene scene;
	private Random random;
	
	private ScoreController scoreController;
	
	private long lastUpdateTime;
	private int bonusRecur;
	private int level;
	
	private Chain[] mRowChains;
	private int mRowChainNum;

	private Chain[] mColChains;
	private int mColChainNum;
	
	private LightingController lightController;

	public BoardView(float x, float y, float width, float height, float scale,int level,
			GameScene scene) {
		super(x, y, width, height);
		
		this.paddingLeft = scale * PADDING_LEFT;
		this.paddingTop = scale * PADDING_TOP;
		// Grid is 436 scaled units square split into 8, e.g. scale 1 gives 54.5 px cells; the
		// height also divides by MAX_COL, which keeps cells square.
		this.cellWidth = 436 * scale / MAX_COL;
		this.cellHeight = 436 * scale /  MAX_COL;
		this.planetWidth = 46 * scale;
		this.planetHeight = 48 * scale;

		cellWidthSegment = new float[MAX_COL];
		for (int i = 0; i < MAX_COL; i++) {
			// Example with x = 0 and scale 1: column 2 starts at floor(2 * 54.5 + 1 + 0 + 20) =
			// 130.
			cellWidthSegment[i] = (float) Math.floor((i * cellWidth) + 1 + x
					+ paddingLeft);
		}

		cellHeightSegment = new float[MAX_ROW];
		for (int i = 0; i < MAX_ROW; i++) {
			cellHeightSegment[i] = (float) Math.floor((i * cellHeight) + 1 + y
					+ paddingTop);
		}
		
		// Swap speed is per second, so at scale 1 a 54.5 px move takes about 0.45 s; shrink_ratio
		// is subtracted once per frame regardless of elapsed time, so a 46-wide planet needs 29
		// frames to go negative.
		this.swap_velocity = 120 * scale;
		this.shrink_ratio = 1.6f * scale;
		
		this.scene = scene;
		this.scale = scale;
		this.level = level;
		initBaseData();
		
		this.status = STATUS_FILL;
	}
	
	/**
	 * 初始化基础数据
	 */
	private void initBaseData() {
		
		// Sixteen reusable chains per direction; mRowChainNum and mColChainNum give how many are
		// in use and are the index of the next free one.
		mRowChains = new Chain[16];
		mRowChainNum = 0;

		mColChains = new Chain[16];
		mColChainNum = 0;
		
		for(int i = 0; i < 16; i++){
			mRowChains[i] = new Chain(Chain.ROW);
			mColChains[i] = new Chain(Chain.COLUMN);
		}

		lightController = new LightingController();
		
		scoreController = new ScoreController(scale);
		
		// random must exist before initBoard, because fillCell draws each cell's type from it.
		random = new Random(System.currentTimeMillis());
		
		initBoard();
		
		// Set after the board is built so the first fill frame measures a small elapsed time.
		lastUpdateTime = SystemClock.uptimeMillis();
		
		swapBack = false;
	}

	/**
	 * 初始化棋盘
	 */
	private void initBoard() {
		long now = SystemClock.uptimeMillis();
		
		for (int i = 0; i < MAX_ROW; i++) {
			float px, py;
			for (int j = 0; j < MAX_COL; j++) {
				px = paddingLeft + x + j * cellWidth + (cellWidth - planetWidth)/2;
				// Row i starts (2 + i) cells above the board's top edge, so every cell begins off
				// the grid and falls to its slot.
				py = y - (2 + i) * cellHeight;
				board[i][j] = new Cell(px, py, planetWidth, planetHeight);
				board[i][j].setPosition(i, j);
				board[i][j].lastAnimationTime = now;
			}
		}

		// Types are assigned in a second pass so every board slot already holds a Cell when
		// fillCell's run checks read its neighbours.
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				fillCell(board[i][j], 1);
			}
		}
	}

	/**
	 * Records a tap for doGamePlay to consume; taps are ignored outside play, while an earlier tap
	 * is still pending, or inside the last selected cell's drawn bounds.
	 */
	public void selectCell(float x, float y) {
		if (status != STATUS_PLAY) {
			return;
		} else {
			if (hasSelectEvent) {
				return;
			} else {
				if (lastSelectedCell != null && isSameCell(x, y, lastSelectedCell)) {
					return;
				}
			}
		}
		// A new tap starts a new move, so the cascade counter used by addBonus restarts.
		bonusRecur = 0;
		int i = getSelectRow(y);
		int j = getSelectCol(x);
		// Points above or left of the grid give -1 and are dropped; the lookups never return more
		// than the last index, so points right of or below the grid select the last column or row.
		if (i < 0 || i > MAX_ROW || j < 0 || j > MAX_COL) {
			return;
		} else {
			hasSelectEvent = true;
			lastSelectedCell = board[i][j];
		}
	}

	/**
	 * Scans from the bottom row upward and returns the first row whose top edge lies above the
	 * point, e.g. a value between cellHeightSegment[2] and [3] gives 2.
	 */
	private int getSelectRow(float value) {
		int index = -1;
		for (int i = MAX_ROW - 1; i >= 0; i--) {
			if (value > cellHeightSegment[i]) {
				index = i;
				break;
			}
		}

		return index;
	}

	private int getSelectCol(float value) {
		int index = -1;
		for (int i = MAX_COL - 1; i >= 0; i--) {
			if (value > cellWidthSegment[i]) {
				index = i;
				break;
			}
		}

		return index;
	}

	private boolean isSameCell(float x, float y, Cell cell) {
		return x > cell.x && x < cell.x + cell.getWidth() && y > cell.y
				&& y < cell.y + cell.getHeight();
	}

	/**
	 * True for any of the eight surrounding cells, diagonals included.
	 */
	private static boolean isNextTo(Cell c1, Cell c2) {
		if (c1.row == c2.row) {
			return (c2.col == c1.col - 1 || c2.col == c1.col + 1);
		} else if (c1.col == c2.col) {
			return (c2.row == c1.row - 1 || c2.row == c1.row + 1);
		} else {
			if (c2.row == c1.row - 1 || c2.row == c1.row + 1) {
				return (c2.col == c1.col - 1 || c2.col == c1.col + 1);
			} else {
				return false;
			}
		}
	}

	/**
	 * Each phase handler sees the time since the previous frame, because lastUpdateTime is
	 * overwritten only after dispatch; score popups animate in every phase.
	 */
	public void update() {
		long now = SystemClock.uptimeMillis();

		switch (status) {
		case STATUS_FILL:
			doCellFill(now);
			break;
		case STATUS_PLAY:
			doGamePlay(now);
			break;
		case STATUS_ERASE:
			doCellErase(now);
			break;
		case STATUS_SWAP:
			doGameSwap(now);
			break;
		default:
			break;
		}
		
		if(scoreController.getCount()>0){
			scoreController.update(now);
		}

		lastUpdateTime = now;
		
		LogUtil.log("logic "+(SystemClock.uptimeMillis()-now));
	}

	/**
	 * 下落填充
	 */
	private void doCellFill(long now) {
		// Elapsed seconds, e.g. a 16 ms frame gives 0.016, adding 900 * 0.016 = 14.4 to a falling
		// cell's speed.
		float time = (float) (now - lastUpdateTime) / 1000;
		int count = 0;
		Cell c = null;
		float baseY = paddingTop + y;
		for (int i = 0; i < MAX_ROW; i++) {
			// Resting top of row i, inset by 4 scaled units inside the cell; swapCell uses the
			// same target.
			float realTop = baseY + i*cellHeight + 4*scale;
			for (int j = 0; j < MAX_COL; j++) {
				c = board[i][j];
				// cell status 1: falling, 2: settled
				if (c.status == 1) {
					c.y += c.getSpeedY() * time;
					// A cell that passes its slot is snapped onto it and marked settled, playing
					// the landing sound once per cell.
					if (c.y > realTop) {
						AudioController.playSound(GameConstants.SOUND_FALL_DOWN, false);
						c.status = 2;
						c.setSpeedY(0f);
						c.y = realTop;
					} else {
						c.setSpeedY(c.getSpeedY() + GRAVITY * time);
					}
				} else {
					count++;
				}
			}
		}
		// Only when all 64 cells are settled: any new lines go straight to erase (a cascade);
		// otherwise play resumes if some single swap can make a line, and if none can the scene is
		// told the game is lost.
		if (count == MAX_ROW * MAX_COL) {
			resetChain();
			boolean hasCandidate = true;
			if (mRowChainNum > 0 || mColChainNum > 0) {
				markShrinkCells();
				showScoreAnimation();
				status = STATUS_ERASE;
			} else {
				hasCandidate = checkRowCandidate() || checkColCandidate();
				if(hasCandidate){
					status = STATUS_PLAY;
				}else{
					scene.onFail();
				}
			}
		}
	}
	
	private void resetChain(){
		clearChains();
		resetRowChain();
		resetColChain();
	}
	
	/**
	 * Only the chains in use are cleared, then both counts return to zero so the pools refill from
	 * index 0.
	 */
	private void clearChains(){
		for(int i = 0; i < mRowChainNum; i++){
			mRowChains[i].clear();
		}
		
		for(int i =0;i < mColChainNum; i++){
			mColChains[i].clear();
		}

		mColChainNum = 0;
		mRowChainNum = 0;
	}
	
	/**
	 * Passes status 16 (shrinking) to each chain and plays the erase sound once per chain; with
	 * both counts zero it does nothing.
	 */
	private void markShrinkCells(){
		for(int i = 0 ;i <mRowChainNum; i++){
			mRowChains[i].setStatus(16);
			AudioController.playSound(GameConstants.SOUND_ERASE, false);
		}
		for(int i = 0 ;i < mColChainNum; i++){
			mColChains[i].setStatus(16);
			AudioController.playSound(GameConstants.SOUND_ERASE, false);
		}
	}

	private void markBombCells(){
		for(int i = 0 ;i <mRowChainNum; i++){
			mRowChains[i].setStatus(16);
			AudioController.playSound(GameConstants.SOUND_ERASE, false);
		}
		for(int i = 0 ;i < mColChainNum; i++){
			mColChains[i].setStatus(16);
			AudioController.playSound(GameConstants.SOUND_ERASE, false);
		}
	}

	/**
	 * Run-length scan: here j is the row and i the column. Each run of equal types is measured
	 * once and i jumps past it, e.g. A A A B B C C C yields chains at columns 0–2 and 5–7. Runs of
	 * three or more take the next pool chain and their cells are marked shrinking.
	 */
	private void resetRowChain() {
		int temp,chain;
		Cell c;
		Chain cc;
		for (int j = 0; j < MAX_ROW; j++) {
			for (int i = 0; i < MAX_COL; i = i+chain) {
				c = board[j][i];
				temp = i + 1;
				while (temp < MAX_COL) {
					if (c.type != board[j][temp].type) {
						break;
					} else {
						temp++;
					}
				}
				chain = temp - i;
				if (chain >= 3) {
					cc = mRowChains[mRowChainNum++];
					cc.clear();
					for (int k = i; k < temp; k++) {
						board[j][k].status = 16;
						cc.add(board[j][k]);
					}
				}
			}
		}
	}

	/**
	 * Same run-length scan down each column; a cell in both a row run and a column run ends up in
	 * one chain of each pool.
	 */
	private void resetColChain() {
		int temp,chain;
		Chain cc;
		Cell c;
		for (int i = 0; i < MAX_COL; i++) {
			for (int j = 0; j < MAX_ROW; j = j+chain) {
				c = board[j][i];
				temp = j + 1;
				while (temp < MAX_ROW) {
					if (c.type != board[temp][i].type) {
						break;
					} else {
						temp++;
					}
				}
				chain = temp - j;
				if (chain >= 3) {
					cc = mColChains[mColChainNum++];
					cc.clear();
					for (int k = j; k < temp; k++) {
						board[k][i].status = 16;
						cc.add(board[k][i]);
					}
				}
			}
		}
	}
	
	/**
	 * Each chain scores through addBonus, which raises bonusRecur, so later chains in the same
	 * move earn the extra cascade bonus; the popup sits at the edges of the chain's centre cell.
	 */
	private void showScoreAnimation(){
		Chain chain;
		Cell c;
		int score;
		for(int i = 0; i < mRowChainNum; i++){
			chain = mRowChains[i];
			score = addBonus(chain.cellCount);
			c = chain.getCenterCell();
			if(c!= null && score > 0){
				scoreController.addScore(cellWidthSegment[c.col], cellHeightSegment[c.row], score);
			}
		}
		
		for(int i = 0;i < mColChainNum; i++){
			chain = mColChains[i];
			score = addBonus(chain.cellCount);
			c = chain.getCenterCell();
			if(c!= null && score > 0){
				scoreController.addScore(cellWidthSegment[c.col], cellHeightSegment[c.row], score);
			}
		}
	}
	
	/**
	 * Marks every cell above (row, col) in that column as shrinking.
	 */
	private void dealLongVerticalChain(int row, int col) {
		for (int i = row - 1; i >= 0; i--) {
			board[i][col].status = 16;
		}
	}

	/**
	 * 游戏出牌阶段
	 */
	private void doGamePlay(long now) {
		// cell status 4: selected
		if (swapCell1 != null && swapCell1.status == 4) {
			// Keeps the first selection spinning every frame, even when no tap is pending.
			swapCell1.rotate(selected_cell_rotation);
		}
		if (!hasSelectEvent) {
			return;
		}
		AudioController.playSound(GameConstants.SOUND_CHOOSE, false);
		if (lastSelectedCell != null) {
			if (swapCell1 == null) {
				swapCell1 = lastSelectedCell;
				swapCell1.status = 4;
			} else {
				swapCell2 = lastSelectedCell;
				swapCell2.status = 4;
				// Only orthogonal neighbours start a swap; && binds tighter than ||, giving (same
				// row and columns one apart) or (same column and rows one apart).
				if (swapCell1.row == swapCell2.row
						&& Math.abs(swapCell1.col - swapCell2.col) == 1
						|| (swapCell1.col == swapCell2.col && Math
								.abs(swapCell1.row - swapCell2.row) == 1)) {
					swapCell1.setRotation(0);
					prepareForSwap();
					status = STATUS_SWAP;
				} else {
					// A non-adjacent second tap deselects the first cell and makes the second tap
					// the new first selection.
					swapCell1.status = 2;
					swapCell1.setRotation(0);
					swapCell1 = swapCell2;
					swapCell1.status = 4;
					swapCell2 = null;
				}
				lastSelectedCell = null;
			}
		}
		// Cleared last so selectCell accepts the next tap only after this one is fully handled.
		hasSelectEvent = false;
	}

	private void doGameSwap(long now) {
		float time = (float) (now - lastUpdateTime) / 1000;
		// cell status 8: swapping
		if (swapCell1.status == 8) {
			swapCell(swapCell1, time);
		}
		if (swapCell2.status == 8) {
			swapCell(swapCell2, time);
		}

		// Nothing is evaluated until both cells have reached their new slots.
		if (swapCell1.status == 8
				|| swapCell2.status == 8)
			return;

		if (!swapBack) {
			// checkChain appends to the pools, so they must be emptied first; markShrinkCells and
			// showScoreAnimation then act only on lines through the two swapped cells.
			clearChains();
			int[] chains1 = checkChain(swapCell1.row, swapCell1.col);
			int[] chains2 = checkChain(swapCell2.row, swapCell2.col);
			markShrinkCells();
			showScoreAnimation();
			
			// A cross or L shape through one swapped cell earns an additional bonus on the
			// combined length less the shared cell, e.g. vertical 3 and horizontal 3 give
			// addBonus(3).
			if(chains1[0]>=3 && chains1[1]>=3){
				int n = (chains1[0]+chains1[1])-3; 
				addBonus(n);
			}
			if(chains2[0]>=3 && chains2[1]>=3){
				int n = (chains2[0]+chains2[1])-3;
				addBonus(n);
			}
			
			// No line of three in either direction for either cell: prepareForSwap is called again
			// on the already swapped pair, which animates it back, and the second arrival takes
			// the else branch to return to play.
			if(chains1[0] < 3 && chains1[1] < 3 && chains2[0] < 3 && chains2[1] < 3){
				prepareForSwap();
				swapBack = true;
			}else{
				addLightingEffect();
				status = STATUS_ERASE;
				swapCell2 = null;
				swapCell1 = null;
			}
		} else {
			status = STATUS_PLAY;
			swapCell2 = null;
			swapCell1 = null;
			swapBack = false;
		}
	}

	/**
	 * 检查出牌后是否有cell达到三个连线
	 * 
	 * @param row
	 * @param col
	 * @return the vertical chain length at index 0, the horizontal chain length at index 1
	 */
	private int[] checkChain(int row, int col) {
		// Extends up, down, left and right from the cell while types match, tracking each run's
		// ends, e.g. same types at rows 2, 3 and 5 around row 4 give vchain 4 with vcs 2 and vce
		// 5.
		Cell cell = board[row][col];
		int vcs = row, vce = row;

		int vchain = 1;
		int j = row - 1;
		while (j >= 0 && board[j][col].type == cell.type) {
			vchain++;
			vcs = j;
			j--;
		}
		j = row + 1;
		while (j < BoardView.MAX_ROW && board[j][col].type == cell.type) {
			vchain++;
			vce = j;
			j++;
		}

		int hchain = 1;
		int hcs = col;
		int hce = col;

		j = col - 1;
		while (j >= 0 && board[row][j].type == cell.type) {
			hchain++;
			hcs = j;
			j--;
		}
		j = col + 1;
		while (j < BoardView.MAX_COL && board[row][j].type == cell.type) {
			hchain++;
			hce = j;
			j++;
		}
		
		Chain chain;
		// Runs of three or more are appended to the pools without marking cells; the caller marks
		// them through markShrinkCells.
		if(vchain >=3){
			chain = mColChains[mColChainNum++];
			chain.clear();
			for(int i =vcs; i<=vce; i++){
				chain.add(board[i][col]);
			}
		}

		if(hchain >=3){
			chain = mRowChains[mRowChainNum++];
			chain.clear();
			for(int i = hcs;i<=hce; i++){
				chain.add(board[row][i]);
			}
		}
		
		return new int[] { vchain, hchain };
	}
	
	private void addLightingEffect(){
		Chain c;
		for(int i = 0;i < mColChainNum; i++){
			c = mColChains[i];
			// Uses each chain's first and last cells as the endpoints; chains always hold at least
			// three cells here, so both indexes are valid.
			lightController.addLighting(c.cells[0], c.cells[c.cellCount-1]);
		}
		
		for(int i = 0;i < mRowChainNum; i++){
			c = mRowChains[i];
			lightController.addLighting(c.cells[0], c.cells[c.cellCount-1]);
		}
	}
	

	/**
	 * Sets both cells swapping, picks each direction from their relative position (e.g. cell1 at
	 * column 3 and cell2 at column 4 give right and left), then exchanges their board slots and
	 * row/col fields so swapCell aims at the new slot.
	 */
	private void prepareForSwap() {
		swapCell1.status = 8;
		swapCell2.status = 8;

		// direction 1: left, 2: right, 3: up, 4: down
		if (swapCell1.row == swapCell2.row) {
			if (swapCell1.col < swapCell2.col) {
				swapCell1.direction = 2;
				swapCell2.direction = 1;
			} else {
				swapCell1.direction = 1;
				swapCell2.direction = 2;
			}
		} else {
			if (swapCell1.row < swapCell2.row) {
				swapCell1.direction = 4;
				swapCell2.direction = 3;
			} else {
				swapCell1.direction = 3;
				swapCell2.direction = 4;
			}
		}
		
		Cell tc = board[swapCell1.row][swapCell1.col];
		board[swapCell1.row][swapCell1.col] = swapCell2;
		board[swapCell2.row][swapCell2.col] = tc;
		int temp = swapCell1.row;
		swapCell1.row = swapCell2.row;
		swapCell2.row = temp;
		temp = swapCell1.col;
		swapCell1.col = swapCell2.col;
		swapCell2.col = temp;
	}

	/**
	 * Target is computed from the already-swapped row/col; the pass test runs before the move, so
	 * a cell overshoots by at most one frame's step and is snapped back the frame after.
	 */
	private void swapCell(Cell cell, float time) {
		if (cell.direction == 1) {
			float px = x + paddingLeft + cell.col * cellWidth
					+ (cellWidth - planetWidth) / 2;
			if (cell.x < px) {
				cell.status = 2;
				cell.x = px;
			} else {
				cell.x -= swap_velocity * time;
			}
		} else if (cell.direction == 2) {
			float px = x + paddingLeft + cell.col * cellWidth
					+ (cellWidth - planetWidth) / 2;
			if (cell.x > px) {
				cell.status = 2;
				cell.x = px;
			} else {
				cell.x += swap_velocity * time;
			}
		} else if (cell.direction == 4) {
			float py = y + paddingTop + cell.row * cellHeight + 4 * scale;
			if (cell.y > py) {
				cell.status = 2;
				cell.y = py;
			} else {
				cell.y += swap_velocity * time;
			}
		} else if (cell.direction == 3) {
			float py = y + paddingTop + cell.row * cellHeight + 4 * scale;
			if (cell.y < py) {
				cell.status = 2;
				cell.y = py;
			} else {
				cell.y -= swap_velocity * time;
			}
		}
	}

	/**
	 * Column-major, top-to-bottom scan: when an upper matched cell finishes shrinking,
	 * dealOverShrink shifts the cells above it down before lower cells in the same column are
	 * processed.
	 */
	private void doCellErase(long now) {
		Cell c;
		int count = 0;
		for (int i = 0; i < MAX_COL; i++) {
			for (int j = 0; j < MAX_ROW; j++) {
				c = board[j][i];
				// cell status 16: shrinking
				if (c.status == 16) {
					shrinkCell(c);
				} else {
					count++;
				}
			}
		}

		// Falling recycled cells count as not shrinking, so the board returns to fill as soon as
		// no cell is shrinking, and the lighting stops then.
		if (count == MAX_ROW * MAX_COL) {
			lightController.clear();
			status = STATUS_FILL;
		}else{
			lightController.update(now);
		}
	}

	/**
	 * Looks for a single swap that completes three in a row: for an adjacent pair at j and j+1 it
	 * checks j+3 and the diagonal cells at j+2 and j-1 in the rows above and below, then skips
	 * past the pair; for a gap pattern at j and j+2 it checks j+3 and the cells above and below
	 * j+1.
	 */
	private boolean checkRowCandidate() {
		int type;
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL && (j + 1) < MAX_COL; ) {
				type = board[i][j].type;
				if (type == board[i][j + 1].type) {
					if ((j + 3) < MAX_COL && type == board[i][j + 3].type) {
						return true;
					} else if (i - 1 >= 0 && (j + 2) < MAX_COL
							&& type == board[i - 1][j + 2].type) {
						return true;
					} else if (i + 1 < MAX_COL && (j + 2) < MAX_COL
							&& type == board[i + 1][j + 2].type) {
						return true;
					} else if (i - 1 >= 0 && j - 1 >= 0
							&& type == board[i - 1][j - 1].type) {
						return true;
					} else if (i + 1 < MAX_COL && j - 1 >= 0
							&& type == board[i + 1][j - 1].type) {
						return true;
					}
					j = j + 2;
				} else {
					if ((j + 2) < MAX_COL && type == board[i][j + 2].type) {
						if ((j + 3) < MAX_COL && type == board[i][j + 3].type) {
							return true;
						} else if (i - 1 >= 0
								&& type == board[i - 1][j + 1].type) {
							return true;
						} else if (i + 1 < MAX_COL
								&& type == board[i + 1][j + 1].type) {
							return true;
						}
					}
					j++;
				}
			}
		}
		return false;
	}

	/**
	 * Same search transposed to columns: pairs at rows i and i+1, and gap patterns at rows i and
	 * i+2.
	 */
	private boolean checkColCandidate() {
		int type;
		for (int j = 0; j < MAX_COL; j++) {
			for (int i = 0; i < MAX_ROW && (i + 1) < MAX_ROW; ) {
				type = board[i][j].type;
				if (type == board[i + 1][j].type) {
					if ((i + 3) < MAX_ROW && type == board[i + 3][j].type) {
						return true;
					} else if (j - 1 >= 0 && (i + 2) < MAX_ROW
							&& type == board[i + 2][j - 1].type) {
						return true;
					} else if (j + 1 < MAX_COL && (i + 2) < MAX_ROW
							&& type == board[i + 2][j + 1].type) {
						return true;
					} else if (j - 1 >= 0 && i - 1 >= 0
							&& type == board[i - 1][j - 1].type) {
						return true;
					} else if (j + 1 < MAX_ROW && i - 1 >= 0
							&& type == board[i - 1][j + 1].type) {
						return true;
					}
					i = i + 2;
				} else {
					if ((i + 2) < MAX_ROW && type == board[i + 2][j].type) {
						if ((i + 3) < MAX_ROW && type == board[i + 3][j].type) {
							return true;
						} else if (j - 1 >= 0
								&& type == board[i + 1][j - 1].type) {
							return true;
						} else if (j + 1 < MAX_COL
								&& type == board[i + 1][j + 1].type) {
							return true;
						}
					}
					i++;
				}
			}
		}
		return false;
	}
	
	/**
	 * Chains shorter than three score nothing and leave the cascade count alone; otherwise the
	 * level's base bonus for that length is used, plus a cascade extra from the second scored
	 * chain onward, e.g. the second chain in a move adds getExtraBonus(level, 1).
	 */
	private int addBonus(int num) {
		int bonus;
		if (num < 3) {
			bonus = 0;
		} else {
			bonus = GameRule.getBigBonus(level, num);
			if (bonusRecur > 0) {
				bonus += GameRule.getExtraBonus(level, bonusRecur);
			}
			bonusRecur++;
			if(bonus>0){
				scene.onScoreAdd(bonus);
			}
		}
		return bonus;
	}

	/**
	 * Counts orthogonal neighbours of the given type; an out-of-range position returns 0.
	 */
	private int findSolutionForSquare(int row, int col, int type) {
		int count = 0;
		if (row >= 0 && row < MAX_ROW && col >= 0 && col < MAX_COL) {

			if (row - 1 >= 0 && board[row - 1][col].type == type) {
				count++;
			}
			if (row + 1 < MAX_ROW && board[row + 1][col].type == type) {
				count++;
			}

			if (col - 1 >= 0 && board[row][col - 1].type == type) {
				count++;
			}

			if (col + 1 < MAX_COL && board[row][col + 1].type == type) {
				count++;
			}

		}
		return count;
	}

	/**
	 * Shrinks by a fixed amount per frame and shifts the origin by half of it, so the planet stays
	 * centred; once its width goes negative the cell is recycled.
	 */
	private void shrinkCell(Cell cell) {
		if (cell.getWidth() < 0) {
			dealOverShrink(cell);
		} else {
			cell.setWidth(cell.getWidth() - shrink_ratio);
			cell.setHeight(cell.getHeight() - shrink_ratio);
			cell.setXY(cell.x + shrink_ratio / 2, cell.y + shrink_ratio / 2);
		}
	}

	/**
	 * Moves every cell above down one slot in the board and marks it falling without changing its
	 * screen position, so doCellFill animates the drop. The erased cell is reused at row 0, placed
	 * two cells above the grid top at full size, and given a new type.
	 */
	private void dealOverShrink(Cell cell) {
		Cell temp;
		for (int i = cell.row - 1; i >= 0; i--) {
			temp = board[i][cell.col];
			temp.row++;
			temp.status = 1;
			temp.accelerateY(0);
			board[i + 1][cell.col] = temp;
		}
		cell.row = 0;
		board[0][cell.col] = cell;

		float px = paddingLeft + x + cell.col * cellWidth
				+ (cellWidth - planetWidth) / 2;
		float py = y + paddingTop - cellHeight * 2;
		cell.setXY(px, py);
		cell.setSize(planetWidth, planetHeight);

		cell.accelerateY(0);
		cell.setRotation(0);
		fillCell(cell, 1);
	}

	@Override
	public void onDraw(GL10 gl, CameraSystem camera) {
		// Draw order sets layering: the selection frame goes under the cells, and score popups and
		// lighting go on top.
		super.onDraw(gl, camera);
		
		if(swapCell1!=null && swapCell1.status == 4){
			// The selection frame is the cell size enlarged by 10 scaled units on each side, drawn
			// with the object's inherited buffers and colours.
			GLHelper.drawNormal(true, 1, 1, 1, 1, null, buffer,
					5, swapCell1.getX()-10*scale, swapCell1.getY()-11*scale,
					cellWidth+10*2*scale, cellHeight+10*2*scale,
					rotation, false, rotationPivotX, rotationPivotY, false,
					Rokon.lineLoopBoxBuffer, borderRed, borderGreen,
					borderBlue, borderAlpha, lineWidth, true,
					Textures.diamond_bg_kuang_selected, 0, colourBuffer);
		}
		
		drawCells(gl, camera);
		if(scoreController.getCount()>0){
			scoreController.onDraw(gl, camera);
		}
		
		if(lightController.getLightingCount()>0){
			lightController.onDraw(gl, camera);
		}
	}

	private void drawCells(GL10 gl, CameraSystem camera) {
		Cell cell;
		for (int i = 0; i < MAX_ROW; i++) {
			for (int j = 0; j < MAX_COL; j++) {
				cell = board[i][j];
				cell.onDraw(gl, camera);
			}
		}
	}

	/**
	 * Picks a random type; if it would complete a run of three with the current neighbours, it
	 * draws from the first TYPES-1 values and maps a repeat of the old type to the last value,
	 * e.g. old type 3 and draw 3 give 6, so the replacement always differs from the first draw.
	 */
	private void fillCell(Cell cell, int status) {
		int type = random.nextInt(TYPES);
		cell.type = type;
		int rc = checkRowChain(cell.row, cell.col);
		int cc = checkColChain(cell.row, cell.col);
		if (rc >= 3 || cc >= 3) {
			int n = random.nextInt(TYPES - 1);
			if (n == type)
				n = TYPES - 1;
			type = n;
		}
		
		cell.type = type;
		cell.status = status;
		cell.setTexture(Textures.getTextureByType(cell.type));
		cell.bombable = false;
	}

	/**
	 * Length of the vertical run through the cell, counting the cell itself; unlike checkChain it
	 * records no ends and touches no pools.
	 */
	private int checkColChain(int row, int col) {
		Cell cell = board[row][col];

		int vchain = 1;
		int j = row - 1;
		while (j >= 0 && board[j][col].type == cell.type) {
			vchain++;
			j--;
		}
		j = row + 1;
		while (j < BoardView.MAX_ROW && board[j][col].type == cell.type) {
			vchain++;
			j++;
		}

		return vchain;
	}

	private int checkRowChain(int row, int col) {
		Cell cell = board[row][col];

		int j = col - 1;
		int hchain = 1;

		while (j >= 0 && board[row][j].type == cell.type) {
			hchain++;
			j--;
		}
		j = col + 1;
		while (j < BoardView.MAX_COL && board[row][j].type == cell.type) {
			hchain++;
			j++;
		}

		return hchain;
	}

	/**
	 * 检查两侧是否有两个相同元素
	 * 
	 * @param row
	 * @param col
	 * @param type
	 */
	private boolean checkBothSides(int row, int col, int type) {
		/*
		 * check the vertical
		 */
		if (row - 1 >= 0 && row + 1 < MAX_ROW && board[row - 1][col] != null
				&& type == board[row - 1][col].type && board[row + 1][col] != null
				&& type == board[row + 1][col].type) {
			return true;
		} else if (row - 2 >= 0 && board[row - 1][col] != null
				&& type == board[row - 1][col].type && board[row - 2][col] != null
				&& type == board[row - 2][col].type) {
			return true;
		} else if (row + 2 < MAX_ROW && board[row + 1][col] != null
				&& type == board[row + 1][col].type && board[row + 2][col] != null
				&& type == board[row + 2][col].type) {
			return true;
		}

		/*
		 * check the horizontal
		 */
		if (col - 1 >= 0 && col + 1 < MAX_COL && board[row][col - 1] != null
				&& type == board[row][col - 1].type && board[row][col + 1] != null
				&& type == board[row][col + 1].type) {
			return true;
		} else if (col - 2 >= 0 && board[row][col - 1] != null
				&& type == board[row][col - 1].type && board[row][col - 2] != null
				&& type == board[row][col - 2].type) {
			return true;
		} else if (col + 2 < MAX_COL && board[row][col + 1] != null
				&& type == board[row][col + 1].type && board[row][col + 2] != null
				&& type == board[row][col + 2].type) {
			return true;
		}
		return false;
	}
}
