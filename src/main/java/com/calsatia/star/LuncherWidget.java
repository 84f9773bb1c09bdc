/*
 * Sets up a home-screen widget whose button launches GameActivity; onUpdate builds one RemoteViews
 * and pushes it to every widget id it receives.
 */
package com.calsatia.star;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class LuncherWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context,
	        AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	    // Get all ids
	    final int len = appWidgetIds.length;
	    // Build the widget update
	    RemoteViews updateViews = buildUpdate(context, -1);
	    // The same RemoteViews built above is reused for each id in this loop.
	    for (int i=0; i<len; i++) {
	        // Get the widget id
	        int widgetId = appWidgetIds[i];
	        // Push update for this widget to the home screen
	        appWidgetManager.updateAppWidget(widgetId, updateViews);
	    }
	}
	   static RemoteViews buildUpdate(Context context, int appWidgetId) {
	        RemoteViews views = new RemoteViews(context.getPackageName(),
	                R.layout.widget);
	        // R.id.btn in R.layout.widget is the view that takes the click.
	        views.setOnClickPendingIntent(R.id.btn,
	                getLaunchPendingIntent(context, appWidgetId));
	        return views;
	    }
    private static PendingIntent getLaunchPendingIntent(Context context, int appWidgetId) {
        Intent launchIntent = new Intent();
        launchIntent.setClass(context, GameActivity.class);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An equal intent and the same request code 0 give each call a matching PendingIntent, so
        // every widget opens the game the same way.
        return PendingIntent.getActivity(context, 0,
                launchIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
