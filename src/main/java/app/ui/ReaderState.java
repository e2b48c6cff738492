/*
 * Holds process-wide static state for third-party sign-in, account binding and sharing. login
 * picks a platform and requests its user profile on the UI thread. On completion it records the
 * channel, email and gender, reads the advertising ID, and then hands a LoginData to the login
 * screen or a BindData to settings, depending on the saved mode. loginMode is shared, so a second
 * call before the first completes changes how the first result is routed. The screens must assign
 * the button fields before disableButtons, enableButtons or a login error runs in login mode.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mob.MobSDK;

import java.util.HashMap;

import app.ui2.LoginActivity;
import app.ui2.SettingActivity;

public final class ReaderState {
  /**
   * Stays empty until an advertising-ID lookup succeeds, and keeps its last value when a later
   * lookup fails.
   */
  public static String advertisingId = "";
  public static String loginChannel = "";
  public static Platform platform;
  public static String platformName;
  public static int shareMode = 0;
  /**
   * Defaults to "1" until a sign-in completes. Line and Google then set "0", and Facebook copies
   * the stored gender.
   */
  public static String userGender = "1";
  public static TextView loginButton;
  public static TextView registerButton;
  public static TextView bindButton;
  public static TextView agreeButton;
  /**
   * The toast and hand-off branches read 1 as sign-in and 0 as binding. Any other value shows no
   * success toast and hands nothing off.
   */
  private static int loginMode = 1;

  public static void login(final Activity activity, final int type, int mode) {
    loginMode = mode;
    MobSDK.submitPolicyGrantResult(true);
    switch (type) {
      case 1:
        platform = ShareSDK.getPlatform(GooglePlus.NAME);
        break;
      case 2:
        platform = ShareSDK.getPlatform(Facebook.NAME);
        break;
      // Type 3 falls through to the default branch, which only breaks. Any type other than 1 to 3
      // leaves the previously chosen platform in place.
      case 3:
        platform = ShareSDK.getPlatform(Line.NAME);
      default:
        break;
    }
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            platform.showUser(null);
            platform.SSOSetting(false);
            // Copied to a local final so these callbacks keep this platform even if a later login
            // call replaces the static field.
            final Platform loginPlatform = platform;
            loginPlatform.setPlatformActionListener(
                new PlatformActionListener() {
                  @Override
                  public void onComplete(
                      Platform completedPlatform, int action, HashMap<String, Object> data) {
                    if (getLoginMode() == 1) {
                      ReaderState.showToast(activity, "登錄成功！");
                    } else if (getLoginMode() == 0) {
                      ReaderState.showToast(activity, "綁定成功！");
                    }

                    // Each platform supplies email and gender differently. Line gives neither, so
                    // email is blanked and gender set to "0". Facebook's email comes from the
                    // result map, with a missing key giving an empty string, and its gender from
                    // the stored profile. Google's email comes from the stored profile.
                    switch (type) {
                      case 3:
                        {
                          loginChannel = "line";
                          LoginData.setEmail("");
                          BindData.setEmail("");
                          userGender = "0";
                        }
                        break;
                      case 2:
                        {
                          ReaderState.loginChannel = "facebook";
                          LoginData.setEmail(
                              data.get("email") == null ? "" : data.get("email").toString());
                          BindData.setEmail(
                              data.get("email") == null ? "" : data.get("email").toString());
                          userGender = loginPlatform.getDb().get("gender");
                        }
                        break;
                      default:
                        {
                          ReaderState.loginChannel = "google";
                          LoginData.setEmail(loginPlatform.getDb().get("email"));
                          BindData.setEmail(loginPlatform.getDb().get("email"));
                          userGender = "0";
                        }
                    }

                    // Runs after the channel fields are set, so advertisingId is refreshed before
                    // the hand-off below.
                    getAdvertisingId(activity);

                    // Email is already stored through the static setters above, and the
                    // constructors fill the remaining fields from the stored profile.
                    if (getLoginMode() == 1) {
                      LoginData loginData = new LoginData(loginPlatform.getDb());
                      LoginActivity.instance.loginByThird(loginData);
                    } else if (getLoginMode() == 0) {
                      BindData bindData = new BindData(loginPlatform.getDb());
                      SettingActivity.bindThird(bindData);
                    }
                  }

                  @Override
                  public void onError(Platform platform, int action, Throwable arg2) {
                    // On failure the login buttons are re-enabled only if loginButton is disabled,
                    // and a toast suggests another method. Cancelling does nothing.
                    if (loginButton.isEnabled() == false) {
                      ReaderState.enableButtons();
                    }
                    ReaderState.showToast(activity, "網絡異常,請嘗試其他方式登錄！");
                  }

                  @Override
                  public void onCancel(Platform platform, int action) {}
                });
          }
        });
  }

  public static void share(
      final Activity activity,
      final String title,
      final String content,
      final String drawableImageUrl,
      final String url) {
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            MobSDK.submitPolicyGrantResult(true);
            OnekeyShare oks = new OnekeyShare();
            // With a null platformName, no platform is set on the share request.
            if (platformName != null) {
              oks.setPlatform(platformName);
            }
            oks.setTitle(title);
            oks.setImageUrl(drawableImageUrl);
            // The link is appended to the text after a space, and the content doubles as the
            // hashtag.
            oks.setText(content + " " + url);
            oks.setUrl(url);
            oks.setHashtag(content);
            oks.setCallback(
                new PlatformActionListener() {
                  @Override
                  public void onComplete(
                      Platform platform, int action, HashMap<String, Object> data) {
                    ReaderState.showToast(activity, "分享成功！");
                  }

                  @Override
                  public void onError(Platform platform, int action, Throwable t) {
                    ReaderState.showToast(activity, "分享失敗！");
                  }

                  @Override
                  public void onCancel(Platform platform, int action) {}
                });
            oks.show(MobSDK.getContext());
          }
        });
  }

  /**
   * On any exception the lookup is ignored, and the returned value is whatever was stored before,
   * which starts empty.
   */
  public static String getAdvertisingId(Activity activity) {
    AdvertisingIdClient.Info adInfo = null;
    try {
      adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
    } catch (Exception e) {

    }
    if (adInfo != null) {
      advertisingId = adInfo.getId();
    }
    return advertisingId;
  }

  /**
   * Acts only when loginMode is 1, and then all four button fields must be non-null. In binding
   * mode the buttons are left as they are.
   */
  public static void disableButtons() {
    if (loginMode == 1) {
      agreeButton.setEnabled(false);
      loginButton.setEnabled(false);
      registerButton.setEnabled(false);
      bindButton.setEnabled(false);
    }
  }

  public static void enableButtons() {
    if (loginMode == 1) {
      agreeButton.setEnabled(true);
      loginButton.setEnabled(true);
      registerButton.setEnabled(true);
      bindButton.setEnabled(true);
    }
  }

  public static void showToast(final Activity activity, final String text) {
    activity.runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            toast.show();
            toast.setGravity(Gravity.CENTER, 0, 0);
          }
        });
  }

  static int getLoginMode() {
    return loginMode;
  }

  public static class DeviceIdUtil {}

  /**
   * Every field is static, so each LoginData returns the values of the latest construction and
   * setEmail call rather than its own.
   */
  public static final class LoginData {
    private static String email = "";
    private static String userId = "";
    private static String nickname = "";
    private static String icon = "";

    LoginData(PlatformDb platformDB) {
      userId = platformDB.get("userID");
      // The Google channel reads the avatar from "picture", and every other channel reads it from
      // "icon".
      if (ReaderState.loginChannel != "google") {
        if (platformDB.get("icon") != "null") {
          icon = platformDB.get("icon");
        } else {
          icon = "null";
        }
      } else {
        if (platformDB.get("picture") != "null") {
          icon = platformDB.get("picture");
        } else {
          icon = "null";
        }
      }
      nickname = platformDB.get("nickname");
    }

    public String getEmail() {
      return email;
    }

    public String getIcon() {
      return icon;
    }

    public String getUserId() {
      return userId;
    }

    public String getNickname() {
      return nickname;
    }

    static void setEmail(String mail) {
      email = mail;
    }
  }

  /**
   * As in LoginData, the fields are static and shared by all instances, and only the user ID comes
   * from the stored profile.
   */
  public static final class BindData {
    private static String email = "";
    private static String userId = "";

    BindData(PlatformDb platformDB) {
      userId = platformDB.get("userID");
    }

    public String getEmail() {
      return email;
    }

    public String getUserId() {
      return userId;
    }

    static void setEmail(String mail) {
      email = mail;
    }
  }
}
