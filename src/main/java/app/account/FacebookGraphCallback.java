/*
 * Turns the profile JSON from a Facebook Graph request into a third-party user record and passes
 * it to the account presenter's login. Gson maps the JSON onto FbUser. The name, a prefixed id,
 * the type "facebook" and, when the nested picture data exists, the picture URL are copied. A null
 * JSON object instead ends the loading indicator on the sign-in fragment and shows a sign-in
 * failure toast.
 */
package app.account;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.evtanix.usstock.entity.FbUser;
import com.evtanix.usstock.entity.ThirdUser;
import com.evtanix.usstock.R;

import org.json.JSONObject;

import app.market.presenter.AccountPresenter;
import app.util.ToastUtils;

public class FacebookGraphCallback implements GraphRequest.GraphJSONObjectCallback {

    public final SignInFragment signInFragment;

    public FacebookGraphCallback(SignInFragment signInFragment) {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // With no JSON object, no login is attempted: the loading ends and a failure is shown.
        if (object != null) {
            FbUser fbUserBean = new Gson().fromJson(object.toString(), FbUser.class);
            ThirdUser thirdUser = new ThirdUser();
            if (fbUserBean != null) {
                thirdUser.setThirdAccount(fbUserBean.getName());
                // The Graph id gets an f prefix, so id 12345 becomes "f12345".
                thirdUser.setThirdId(String.format("f%s", fbUserBean.getId()));
                thirdUser.setThirdType("facebook");
                // The picture URL sits two levels deep, and each level is null-checked, so a
                // profile without picture data is still passed on, just with no image set.
                FbUser.FbPicture fbPictureBean = fbUserBean.getFbPicture();
                if (fbPictureBean != null) {
                    FbUser.FbPicData fbPicData = fbPictureBean.getFbPicData();
                    if (fbPicData != null) {
                        thirdUser.setThirdImg(fbPicData.getUrl());
                    }
                }
            }
            ((AccountPresenter) SignInFragment.getPresenterHolder(signInFragment)).thirdAccountLogin2(thirdUser);
        } else {
            signInFragment.hideLoading();
            ToastUtils.showToast(signInFragment.getContext(), R.string.sign_in_failed);
        }
    }
}
