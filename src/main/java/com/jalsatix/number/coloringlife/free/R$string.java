/*
 * Holds int identifiers for string entries as public static, non-final fields behind a private
 * constructor, so the class is only read statically. The names cover app, project and service
 * settings, the app name, the notification channel id and name, and a content description. No code
 * shown here reads any of these fields.
 */
package com.jalsatix.number.coloringlife.free;

public final class R$string {
    private R$string() {
    }

    public static int default_web_client_id = 2131886300;
    public static int app_id = 2131886182;
    public static int firebase_database_url = 2131886387;
    public static int project_id = 2131886543;
    public static int admob_id = 2131886126;
    public static int facebook_app_id = 2131886379;
    public static int fb_login_protocol_scheme = 2131886384;
    public static int facebook_client_token = 2131886380;
    public static int google_api_key = 2131886403;
    public static int google_storage_bucket = 2131886406;
    public static int gcm_defaultSenderId = 2131886401;
    public static int google_app_id = 2131886404;
    public static int google_crash_reporting_api_key = 2131886405;
    public static int app_name = 2131886184;
    public static int com_crashlytics_android_build_id = 2131886246;
    public static int default_notification_channel_id = 2131886297;
    public static int default_notification_channel_name = 2131886298;
    public static int game_view_content_description = 2131886396;
}
