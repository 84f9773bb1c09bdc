/*
 * Runs a live wallpaper that draws a background and three star images circling the screen centre,
 * 120 degrees apart. onSurfaceChanged loads the images and sets the geometry. drawFrame paints one
 * frame and, while the wallpaper is visible, posts mDrawCube on the service's handler 40 ms later.
 * That runnable first lets updateStatus switch the star colour set every five seconds, then draws
 * again. Losing visibility, losing the surface or destroying the engine removes the pending
 * callback, which stops the loop.
 */
package com.calsatia.star;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CubeWallpaper1 extends WallpaperService {
    /**
     * Shared by every engine this service creates; each engine removes only its own mDrawCube.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public Engine onCreateEngine() {
        return new CubeEngine();
    }

    class CubeEngine extends Engine {

        /**
         * Milliseconds between colour changes in updateStatus.
         */
        private static final int CHANGE_COLOR_TIME = 5000;
        private static final int GAME_WIDTH = 480;
        private static final int GAME_HEIGHT = 800;
        private final Paint mPaint = new Paint();
        private Bitmap background;
        private boolean mVisible;
        private float centerX;
        private float centerY;
        private int radius;

        /**
         * Starts at 0, so the first updateStatus call always passes its time check and moves
         * curBitmapIndex from 0 to 1.
         */
        private long nextChangeTime;
        private final Runnable mDrawCube = new Runnable() {
            public void run() {
                updateStatus();
                drawFrame();
            }
        };

        /**
         * Index i of triangles, flowers and squares forms one colour set, chosen by
         * curBitmapIndex; some images appear in more than one set.
         */
        private Bitmap[] triangles = new Bitmap[4];
        private Bitmap[] flowers = new Bitmap[4];
        private Bitmap[] squares = new Bitmap[4];
        /**
         * Degrees of rotation. drawFrame adds 0.4 per frame, so at 25 frames a second the stars
         * turn 10 degrees a second.
         */
        private float angle = 0;

        private int curBitmapIndex = 0;

        CubeEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mHandler.removeCallbacks(mDrawCube);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();
            } else {
                mHandler.removeCallbacks(mDrawCube);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The integer division happens before the float conversion, so a width of 481 gives
            // 240, not 240.5.
            centerX = width / 2;
            centerY = height / 2;
            int shortBoard = width > height ? height : width;
            // A quarter of the shorter side: a 480 x 800 surface gives a radius of 120.
            radius = shortBoard / 4;
            try {
                // decodeStream writes the image's padding into this rect; the width and height set
                // here do not size the decoded bitmap.
                Rect outPadding = new Rect(0, 0, width, height);
                background = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/options_bg.png"), outPadding, null);
                triangles[0] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_blue.png"), null, null);
                
                triangles[1] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_darkblue.png"), null, null);
                triangles[2] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_greem.png"), null, null);
                triangles[3] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_orange.png"), null, null);
                flowers[0] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_greem.png"), null, null);
                flowers[1] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_orange.png"), null, null);
                flowers[2] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_pink.png"), null, null);
                flowers[3] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_red.png"), null, null);
                squares[0] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_pink.png"), null, null);
                squares[1] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_red.png"), null, null);
                squares[2] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_white.png"), null, null);
                squares[3] = BitmapFactory.decodeStream(getAssets().open(
                        "mdpi/star_yellow.png"), null, null);

            } catch (IOException e) {
            }
            drawFrame();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            mVisible = false;
            mHandler.removeCallbacks(mDrawCube);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                float xStep, float yStep, int xPixels, int yPixels) {
            drawFrame();
        }

        void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();

            Canvas c = null;
            try {
                c = holder.lockCanvas();
                if (c != null) {
                    // The background is drawn unscaled at the top-left corner.
                    c.drawBitmap(background, 0, 0, null);
                    // Each save and restore pair keeps one star's rotation from adding to the
                    // next, so the three rotations stay at angle, angle + 120 and angle + 240
                    // around the centre.
                    c.save();
                    c.rotate(angle, centerX, centerY);
                    // The bitmap's top-left corner, not its centre, sits radius pixels to the
                    // right of the centre before the rotation is applied.
                    c.drawBitmap(triangles[curBitmapIndex], centerX + radius,
                            centerY, null);
                    c.restore();
                    c.save();
                    c.rotate(angle + 120, centerX, centerY);
                    c.drawBitmap(flowers[curBitmapIndex], centerX + radius,
                            centerY, null);
                    c.restore();
                    c.save();
                    c.rotate(angle + 240, centerX, centerY);
                    c.drawBitmap(squares[curBitmapIndex], centerX + radius,
                            centerY, null);
                    c.restore();
                    angle += 0.4f;
                }
            } finally {
                if (c != null)
                    holder.unlockCanvasAndPost(c);
            }
            // Clearing any pending callback first keeps a single loop, because drawFrame is also
            // called from onVisibilityChanged, onSurfaceChanged and onOffsetsChanged.
            mHandler.removeCallbacks(mDrawCube);
            if (mVisible) {
                // 1000 / 25 is 40 ms, about 25 frames a second.
                mHandler.postDelayed(mDrawCube, 1000 / 25);
            }
        }

        private void updateStatus() {
            long now = SystemClock.elapsedRealtime();
            if (now >= nextChangeTime) {
                nextChangeTime = now + CHANGE_COLOR_TIME;
                // Cycles 0, 1, 2, 3, 0 through the four colour sets.
                curBitmapIndex = (curBitmapIndex + 1) % 4;

            }
        }
    }
}
