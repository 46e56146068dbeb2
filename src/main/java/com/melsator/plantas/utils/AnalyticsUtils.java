package com.melsator.plantas.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsator.plantas.R;
import com.melsator.plantas.local.UserController;
import com.melsator.plantas.models.User;

/**
 * This class provides functionality that tracks if a specific item is selected and then sends an event through the Firebase Analytics API
 */
public final class AnalyticsUtils {

	/**
	 * Nothing is logged when context is null. The client parameter is added only for a logged-in
	 * user, and the category parameter only when itemCategory is not null. For example, an
	 * anonymous user with no category sends just the item id.
	 */
	public static void trackCategoryEvent(Context context, String itemID, String event, String itemCategory) {
		User user = UserController.getUser();
		if (context != null) {
			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);
			if (user != null) {
				String clientName = user.getAnalyticClientsName();
				params.putString(context.getString(R.string.analytics_parameter_clients), clientName);
			}
			if (itemCategory != null){
				params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
			}
			FirebaseAnalytics.getInstance(context).logEvent(event, params);
		}
	}

}
