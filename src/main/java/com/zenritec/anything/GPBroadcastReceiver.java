/*
 * Passes every broadcast it receives, with its context and intent unchanged, to the Adobe Mobile
 * Analytics referrer handler.
 */
package com.zenritec.anything;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adobe.mobile.Analytics;

public class GPBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context p_context, Intent p_intent) {
	Analytics.processReferrer(p_context, p_intent);
	}      
	}
