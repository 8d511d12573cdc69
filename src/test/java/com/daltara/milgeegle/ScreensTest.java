/*
 * Checks the app's activities, each started with Robolectric.setupActivity: update history, user
 * guide and the settings screen. The settings tests trace a permission request: a full grant opens
 * the input-method settings, and a denial shows a toast and finishes the activity. PickerShadow
 * stands in for InputMethodManager's picker, which lets the last step be seen.
 */
package com.daltara.milgeegle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PickerShadow.class)
public class ScreensTest {

	/** Records the input-method picker, which Robolectric does not show. */
	@Implements(InputMethodManager.class)
	public static class PickerShadow extends ShadowInputMethodManager {
		/**
		 * This flag is static, so it outlives a single test. Tests that read it must reset it
		 * first.
		 */
		static boolean shown;

		@Implementation
		protected void showInputMethodPicker() {
			shown = true;
		}
	}

	private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
			Manifest.permission.VIBRATE, Manifest.permission.INTERNET};

	@Test
	public void updateHistoryListsNewestReleaseFirst() {
		UpdateHistoryActivity activity = Robolectric.setupActivity(UpdateHistoryActivity.class);
		ListView list = activity.findViewById(R.id.list_update_history);
		// Items are maps holding a "version" and a "contents" string, and item 0 must be the
		// newest entry.
		assertTrue(list.getAdapter().getCount() > 10);
		@SuppressWarnings("unchecked")
		Map<String, String> first = (Map<String, String>) list.getAdapter().getItem(0);
		assertTrue(first.get("version").startsWith("v1.8.3"));
		assertEquals("1. 다음글 입력안되는 문제 수정 \n\n", first.get("contents"));

		// The ListView creates no child rows until it is measured and laid out. Without this step,
		// getChildAt(0) would find no row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		assertEquals(first.get("version"), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test
	public void userGuideShowsTheGuideFullScreen() {
		UserGuide activity = Robolectric.setupActivity(UserGuide.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		ImageView guide = (ImageView) content.getChildAt(0);
		assertNotNull(guide.getDrawable());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void settingsAskPermissionsThenOpenImeSettingsAndPicker() {
		// The flag is reset here so that a value left from an earlier test cannot pass the check
		// at the end.
		PickerShadow.shown = false;
		SettingPanel activity = Robolectric.setupActivity(SettingPanel.class);
		for (String key : new String[] {"preview_type", "key_vibrator", "key_sound", "key_volume", "theme",
				"portrait_ko_type", "keypad_size", "show_tips", "use_diagonal"}) {
			assertNotNull(key, activity.findPreference(key));
		}
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		// The settings screen requests all three permissions under request code 101, in this
		// order.
		assertEquals(101, request.requestCode);
		assertEquals(java.util.Arrays.asList(PERMISSIONS), java.util.Arrays.asList(request.requestedPermissions));

		shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
		int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
		// Once every result is granted, the settings screen launches the system's input-method
		// settings for a result.
		activity.onRequestPermissionsResult(101, PERMISSIONS, granted);
		Intent imeSettings = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, imeSettings.getAction());

		// Any result coming back from that screen, including a cancel, leads to the input-method
		// picker being shown.
		shadow.receiveResult(imeSettings, Activity.RESULT_CANCELED, null);
		assertTrue(PickerShadow.shown);
	}

	@Test
	public void settingsCloseWhenAPermissionIsDenied() {
		SettingPanel activity = Robolectric.setupActivity(SettingPanel.class);
		// A single denied permission among the three is enough for the toast to appear and the
		// screen to finish.
		int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
		activity.onRequestPermissionsResult(101, PERMISSIONS, denied);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("권한 요청"));
		assertTrue(activity.isFinishing());
	}
}
