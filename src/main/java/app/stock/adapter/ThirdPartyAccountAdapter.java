/*
 * Lists third-party accounts. Each row shows the account type name and either the bound account's
 * name or a link prompt. Only unbound rows get a tap handler, ThirdPartyAccountClickListener,
 * which passes the account to the OnAccountSelectedListener. The context comes from the
 * constructor, or from the parent if that was null, and binding needs it for strings and colors.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.usstock.R;
import com.evtanix.usstock.entity.ThirdPartyAccount;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyAccountAdapter extends RecyclerView.Adapter<ThirdPartyAccountAdapter.ThirdPartyAccountHolder> {

    public Context mContext;

    public List<ThirdPartyAccount> accounts = new ArrayList<>();

    /**
     * ThirdPartyAccountClickListener reads this at tap time; while it is null, taps on link rows
     * do nothing.
     */
    public OnAccountSelectedListener listener;

    public ThirdPartyAccountAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // Counts a null list as zero rows.
        return accounts == null? 0 : accounts.size();
    }

    public void setAccounts(List<ThirdPartyAccount> accounts) {
        // Keeps the caller's list; null becomes an empty list.
        this.accounts = accounts == null ? new ArrayList<>() : accounts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThirdPartyAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_third_account, parent, false);

        return new ThirdPartyAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdPartyAccountHolder holder, int position) {
        // A position outside the list leaves the holder as it was.
        if(position < 0 || position >= accounts.size()){
            return;
        }
        final ThirdPartyAccount account = accounts.get(position);
        holder.getTypeText().setText(getTypeName(mContext, account.getType()));
        // Bound accounts show their name in one color and have any click handler cleared. Unbound ones
        // show the link text in another color and report taps to the listener.
        if (account.isBind()) {
            holder.getNameText().setText(account.getName());
            holder.getNameText().setTextColor(mContext.getResources().getColor(R.color.tzzb_text_night));
            holder.getNameText().setOnClickListener(null);
        } else {
            holder.getNameText().setText(mContext.getResources().getString(R.string.link));
            holder.getNameText().setTextColor(mContext.getResources().getColor(R.color.label_stroke_selected));
            holder.getNameText().setOnClickListener(new ThirdPartyAccountClickListener(this, account));
        }
    }


    /**
     * Type 1 and type 2 map to their string resources. Any other type, such as 0 or 3, gives an
     * empty string, and so does a null context.
     */
    public final String getTypeName(Context context, int type) {
        if (context == null) {
            return "";
        }
        String name = "";
        // 账户类型：1 为 Facebook，2 为 Twitter
        switch (type) {
            case 1:
                name = context.getResources().getString(R.string.facebook);
                break;
            case 2:
                name = context.getResources().getString(R.string.twitter);
                break;
        }
        return name;
    }

    static class ThirdPartyAccountHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public TextView nameText;

        public ThirdPartyAccountHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_3rd_type);
            nameText = itemView.findViewById(R.id.tv_3rd_name);
        }

        public TextView getTypeText() {
            return typeText;
        }

        public TextView getNameText() {
            return nameText;
        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnAccountSelectedListener{
        void onAccountSelected(ThirdPartyAccount account);
    }
}
