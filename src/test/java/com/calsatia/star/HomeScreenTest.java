/*
 * Plays the home screen against the app: creates two launcher widgets and clicks each one's
 * button, then builds the live wallpaper's engine by hand and steps the looper clock to follow its
 * angle and picture index while it is shown, hidden and destroyed.
 */
package com.calsatia.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget and the live wallpaper, with the test playing the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void everyWidgetGetsAButtonThatOpensTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        // Two widgets of the widget layout, so the click check runs for more than one id.
        int[] ids = shadowOf(AppWidgetManager.getInstance(context)).createWidgets(LuncherWidget.class, R.layout.widget, 2);
        for (int id : ids) {
            shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id).findViewById(R.id.btn).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theWallpaperTurnsItsStarsWhileVisible() throws Exception {
        CubeWallpaper1 service = Robolectric.setupService(CubeWallpaper1.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        // The engine's private drawing flag is switched on by reflection before the surface is
        // reported.
        Field drawing = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawing.setAccessible(true);
        drawing.setBoolean(engine, true);
        // Reporting a 480 by 800 surface builds the background and the three star arrays and sets
        // the angle to 0.4.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        assertNotNull(Peek.field(engine, "background"));
        for (String stars : new String[] {"triangles", "flowers", "squares"}) {
            for (Object star : (Object[]) Peek.field(engine, stars)) {
                assertNotNull(star);
            }
        }
        assertEquals(0.4f, (Float) Peek.field(engine, "angle"), 1e-4f);

        engine.onVisibilityChanged(true);
        idle(400);
        // 400 ms while visible take the angle to twelve times 0.4 and the picture index to 1; 5 s
        // more take the index to 2.
        assertEquals(0.4f * 12, (Float) Peek.field(engine, "angle"), 1e-3f);
        assertEquals(1, Peek.field(engine, "curBitmapIndex"));
        idle(5000);
        assertEquals(2, Peek.field(engine, "curBitmapIndex"));

        // Hidden, the angle stays put; after onDestroy it stays put too, even though the engine
        // was last made visible.
        engine.onVisibilityChanged(false);
        float angle = (Float) Peek.field(engine, "angle");
        idle(400);
        assertEquals(angle, (Float) Peek.field(engine, "angle"), 0f);
        engine.onVisibilityChanged(true);
        engine.onDestroy();
        angle = (Float) Peek.field(engine, "angle");
        idle(400);
        assertEquals(angle, (Float) Peek.field(engine, "angle"), 0f);
    }
}
