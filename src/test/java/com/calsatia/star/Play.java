package com.calsatia.star;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start command (see README): launches GameActivity on Robolectric as the phone, runs the
 * engine loop for -Dseconds of the looper's clock (5 by default) and prints what the player sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Play {

    @Test
    public void play() {
        // The host tells Robolectric's MediaPlayer how long each track is.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1600, 0));
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("seconds", 5)));
        StringBuilder out = new StringBuilder();
        out.append("Level ").append(Peek.text(activity, "levelNumSprite"))
                .append("   Score ").append(Peek.text(activity, "scoreValueSprite"))
                .append("   High score ").append(Peek.text(activity, "highScoreValueSprite"))
                .append('\n');
        for (int[] row : Peek.types(activity)) {
            for (int type : row) {
                out.append(' ').append(type);
            }
            out.append('\n');
        }
        System.out.print(out);
    }
}
