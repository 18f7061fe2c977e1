/*
 * Lets the user edit a nickname: initTitleBar binds the title bar, input field, clear icon and
 * verify button. initListeners attaches NickNameTextWatcher to the input and routes both buttons
 * to onClick, which either empties the field or calls verifyNickName.
 */
package com.evtanix.usstock.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.callbacks.NickNameTextWatcher;
import app.mvp.base.BasePresenter;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

public class NickNameEditorActivity extends BaseLightActivity implements View.OnClickListener {

    public CustomTitleBar titleBar;
    public EditText nickNameInput;
    public ImageView clearButton;
    public Button verifyButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name_editor;
    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.nick_name);
        titleBar.setPageTitleTextColor(R.color.new_black);
        nickNameInput = (EditText) findViewById(R.id.edit_nickname);
        clearButton = (ImageView) findViewById(R.id.iv_clear_nickname);
        verifyButton = (Button) findViewById(R.id.btn_verify);
    }

    @Override
    public void initListeners() {
        nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
        clearButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }


    public final void clearInput() {
        // setText also fires the TextWatcher callbacks, so NickNameTextWatcher sees the field
        // become empty.
        nickNameInput.setText("");
    }

    public final void verifyNickName() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the clear icon and the verify button are handled; any other id falls through with
        // no action.
        switch (id) {
            case R.id.iv_clear_nickname:
                clearInput();
                break;
            case R.id.btn_verify:
                verifyNickName();
                break;
        }
    }
}
