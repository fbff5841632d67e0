package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.FacebookException;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.m.t.s.h_2;

import params.ParamMap;
import text.CharSequenceHelper;

/**
 * Every failure path sends a "tga_login_failed" event before calling h_2.onFacebookLoginFailed.
 */
public final class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final h_2 owner;

    public FacebookLoginCallback(h_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(FacebookException e) {
        LogUtil.logError(CharSequenceHelper.builder("loginFacebook exception: ").append(e.getMessage()).toString());
        ParamMap params = new ParamMap();
        // put receives "facebook" then "stype", the reverse order of the values.put pairs in
        // onCancel. Keep the order as it is.
        params.put("facebook", "stype");
        params.put(CharSequenceHelper.builder("").append(e.getMessage()).toString(), "msg");
        MJSDK.TGE("tga_login_failed", params.toString());
        h_2.onFacebookLoginFailed(owner);
    }

    @Override
    public final void onCancel() {
        ParamMap params = new ParamMap();
        params.values.put("stype", "facebook");
        params.values.put("msg", "user cancel");
        MJSDK.TGE("tga_login_failed", params.toJson());
        h_2 owner = this.owner;
        h_2 instance = h_2.INSTANCE;
        owner.getClass();
        // Unlike the other failure paths, this calls the static h_2.onFacebookLoginFailed() without
        // the owner.
        h_2.onFacebookLoginFailed();
    }

    @Override
    public final void onSuccess(LoginResult loginResult) {
        // A result without getAccessToken() counts as a failure with msg "no token". Otherwise
        // setFacebookUserId gets getAccessToken().getUserId(), followed by reportFacebookUser and
        // onFacebookLoginSuccess in that order.
        if (loginResult.getAccessToken() != null) {
            h_2.setFacebookUserId(owner, loginResult.getAccessToken().getUserId());
            h_2.reportFacebookUser(owner);
            h_2.onFacebookLoginSuccess(owner);
        } else {
            ParamMap params = new ParamMap();
            params.put("facebook", "stype");
            params.put("no token", "msg");
            MJSDK.TGE("tga_login_failed", params.toString());
            h_2.onFacebookLoginFailed(owner);
        }
    }
}
