/*
 * Lists third-party accounts in a RecyclerView under a white title bar, with no presenter and no
 * listeners. initEvents builds the list locally, and initTitleBar hands it to the adapter.
 */
package com.evtanix.usstock.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stock.adapter.ThirdPartyAccountAdapter;
import app.mvp.base.BasePresenter;

import com.evtanix.usstock.R;
import com.evtanix.usstock.activity.base.BaseLightActivity;
import com.evtanix.usstock.entity.ThirdPartyAccount;
import com.evtanix.usstock.view.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAccountActivity extends BaseLightActivity {

    public CustomTitleBar titleBar;

    public ThirdPartyAccountAdapter accountAdapter;

    public List<ThirdPartyAccount> accounts;

    public RecyclerView accountList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_party_account;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initEvents() {
        // Two fixed entries with ids 1 and 2, empty text and the flag false; nothing here loads
        // stored account state.
        accounts = new ArrayList<>();
        accounts.add(new ThirdPartyAccount(1, "", false));
        accounts.add(new ThirdPartyAccount(2, "", false));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initTitleBar() {
        titleBar = (CustomTitleBar) findViewById(R.id.custom_title_bar);
        titleBar.setBgColor(R.color.white);
        titleBar.setPageTitleText(R.string.third_party_account);
        titleBar.setPageTitleTextColor(R.color.new_black);
        accountList = (RecyclerView) findViewById(R.id.rv_third_account);

        accountAdapter = new ThirdPartyAccountAdapter(this);
        accountList.setLayoutManager(new LinearLayoutManager(this));
        accountList.setAdapter(accountAdapter);
        // accounts comes from initEvents; if that has not run yet, the adapter receives null here.
        accountAdapter.setAccounts(accounts);
    }
}
