/*
 * Settings screen for the keyboard that also walks the user through setup. onCreate loads the
 * preference screen and then checks permissions. Missing permissions are requested, and
 * onRequestPermissionsResult closes the screen with a toast if any is denied. Once all are granted
 * and the keyboard is not the current default input method, the system input method settings open
 * with request code 0. Returning from there with RESULT_CANCELED shows the input method picker so
 * the user can switch to this keyboard.
 */
package com.daltara.milgeegle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

public class SettingPanel extends PreferenceActivity {

    /**
     * Requested together under MULTIPLE_PERMISSIONS; onRequestPermissionsResult matches the
     * results to this array by index.
     */
    private String permissions[] = {Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.VIBRATE,
                                    Manifest.permission.INTERNET};
    private static final int MULTIPLE_PERMISSIONS = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.milgeegle_pref);

        checkPermissions();
    }

    private void checkPermissions() {
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, MULTIPLE_PERMISSIONS);
        } else {
            // Permissions are already granted, so setup goes straight to the input method step.
            if (false == isImeEnabled("com.daltara.milgeegle")) {
                Intent imeIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivityForResult(imeIntent, 0);
            }
        }
    }

    /**
     * Returns true only when an enabled input method is the default (its id matches the secure
     * setting) and also belongs to packageName; a keyboard that is enabled but not selected counts
     * as false.
     */
    private boolean isImeEnabled(String packageName) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
        String defaultImeId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        for(InputMethodInfo imi : mInputMethodProperties) {
            if (imi.getId().equals(defaultImeId) && imi.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        // Below API level M this returns true without checking, and a null context or array also
        // yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // onActivityResult 가 호출되었을 때 requestCode별로 분기하여 처리합니다.
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 0:     // ime setting 에서 돌아오면 키보드 선택 창을 띄웁니다.
                        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imeManager.showInputMethodPicker();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case MULTIPLE_PERMISSIONS:
                // An empty result array, which the platform delivers when the request is
                // cancelled, is treated as a denial.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Only results whose name matches the requested permission at the same
                        // index are checked; the first denied one shows the toast and ends the
                        // activity.
                        if (permissions[i].equals(this.permissions[i])) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                                showToast_PermissionDeny();
                                return;
                            }
                        }
                    }

                    // With everything granted, continues with the same input method step as
                    // checkPermissions.
                    if (false == isImeEnabled("com.daltara.milgeegle")) {
                        Intent imeIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        startActivityForResult(imeIntent, 0);
                    }
                } else {
                    showToast_PermissionDeny();
                }
                break;
            default:
                break;
        }
    }

    private void showToast_PermissionDeny() {
        // The toast asks the user to allow the permissions in settings; finish() then closes the
        // screen, so the activity cannot be used without them.
        Toast.makeText(this, "권한 요청에 동의 해주셔야 이용 가능합니다. 설정에서 권한 허용 하시기 바랍니다.", Toast.LENGTH_SHORT).show();
        finish();
    }
}
