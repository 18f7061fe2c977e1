/*
 * Tap handler for the link text of an unbound third-party account. It holds the account bound to
 * that row and passes it to the adapter's listener, if one is set when tapped.
 */
package app.stock.adapter;

import android.view.View;

import com.evtanix.usstock.entity.ThirdPartyAccount;

/**
 * 绑定第三方账户点击事件处理
 */
public class ThirdPartyAccountClickListener implements View.OnClickListener {

    public final ThirdPartyAccountAdapter adapter;

    public final ThirdPartyAccount account;

    public ThirdPartyAccountClickListener(ThirdPartyAccountAdapter adapter, ThirdPartyAccount account) {
        this.adapter = adapter;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAccountSelected(account);
        }
    }
}
