/*
 * Lets the user pick the app language from three radio buttons. initEvents reads the stored
 * setting, which initTitleBar needs through initLanguageViews, so initEvents must run first.
 * Saving writes the new value to LanguageManager and restarts MainActivity in a fresh task. If
 * nothing changed, the screen just closes.
 */
package com.evtanix.usstock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.stock.name.LanguageManager;
import app.mvp.base.BasePresenter;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.view.CustomTitleBar;

public class LanguageActivity extends BaseLightActivity implements View.OnClickListener {

    public CustomTitleBar titleBar;

    public RadioButton autoRadio;
    public RadioButton chineseRadio;
    public RadioButton englishRadio;
    public RadioGroup languageGroup;

    /**
     * Holds the setting loaded in initEvents: 1, 2 or 3, the same codes used by
     * getSelectedLanguage.
     */
    public int currentLanguage;

    public Button saveButton;

    @Override
    public void initEvents() {
        currentLanguage = LanguageManager.getInstance().getLangSetting();
    }

    @Override
    public void initListeners() {
        saveButton.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        titleBar = findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.language);
        titleBar.setPageTitleTextColor(R.color.new_black);
        saveButton = findViewById(R.id.btn_save_lang_change);
        initLanguageViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    public final void saveLanguage() {
        int currentRadioId = getSelectedLanguage();
        // Compares against the value loaded at start. For example, if the stored value is 1 and
        // English is checked, 3 is saved and the app restarts; if auto is still checked, the
        // activity just finishes.
        if(currentRadioId != currentLanguage) {
            LanguageManager.getInstance().setLangSetting(currentRadioId);
            Intent intent = new Intent(this, MainActivity.class);
            // These flags clear the whole back stack, so MainActivity starts fresh with the new
            // language.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            finish();
        }
    }

    // 1 = follow system, 2 = Chinese, 3 = English
    public final int getSelectedLanguage() {
        // When no radio button is checked, the id matches no case and the method returns 1, the
        // follow-system value.
        int language = 1;

        switch(languageGroup.getCheckedRadioButtonId()) {
            case R.id.rb_auto:
                language = 1;
                break;
            case R.id.rb_chinese:
                language = 2;
                break;
            case R.id.rb_english:
                language = 3;
                break;
            default:
                break;
        }

        return language;
    }

    public final void initLanguageViews() {
        languageGroup = findViewById(R.id.rg_lang);
        autoRadio = findViewById(R.id.rb_auto);
        chineseRadio = findViewById(R.id.rb_chinese);
        englishRadio = findViewById(R.id.rb_english);
        // Any stored value other than 2 or 3 checks the auto button.
        switch (currentLanguage) {
            case 2:
                chineseRadio.setChecked(true);
                break;
            case 3:
                englishRadio.setChecked(true);
                break;
            default:
                autoRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_save_lang_change) {
            saveLanguage();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
