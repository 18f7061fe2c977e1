/*
 * Turns the Facebook profile JSON into a ThirdUser and passes it to the presenter's third-party
 * login for the sign-up screen. The JSON is parsed with Gson into FbUser, and the picture url is
 * copied only when both nested picture objects are present. A null JSON object instead hides the
 * loading indicator and shows a failure toast.
 */
package app.account;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.evtanix.usstock.entity.FbUser;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.R;

import org.json.JSONObject;

import app.util.ToastUtils;

public class FacebookMeCallback implements GraphRequest.GraphJSONObjectCallback {

    private final SignUpFragment fragment;

    FacebookMeCallback(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object != null) {
            FbUser profile = new Gson().fromJson(object.toString(), FbUser.class);
            ThirdUser thirdUser = new ThirdUser();
            if (profile != null) {
                thirdUser.setThirdAccount(profile.getName());
                // The f prefix sets these ids apart from the t-prefixed Twitter ids built in this
                // package; for example, id 12345 becomes f12345.
                String thirdId = String.format("f%s", profile.getId());
                thirdUser.setThirdId(thirdId);
                thirdUser.setThirdType("facebook");

                FbUser.FbPicture fbPicture = profile.getFbPicture();
                if (fbPicture != null) {
                    FbUser.FbPicData fbPicData = fbPicture.getFbPicData();
                    if (fbPicData != null) {
                        thirdUser.setThirdImg(fbPicData.getUrl());
                    }
                }
            }
            // The presenter is called even when Gson yields no profile, in which case it receives
            // a ThirdUser with no fields set.
            fragment.presenter.thirdAccountLogin2(thirdUser);
        } else {
            fragment.hideLoading();
            ToastUtils.showToast(fragment.getContext(), R.string.sign_in_failed);
        }
    }
}
