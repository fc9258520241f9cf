/*
 * Shows saved login accounts as a RecyclerView list, one row per AccountEntity with a name label
 * and a clear icon. Tapping a name hands that entry's account and password to the listener.
 * Tapping the clear icon deletes the database rows for that username inside a transaction. Only if
 * a row was deleted does it then remove the entry from the list, redraw, and report how many
 * remain. The adapter keeps the caller's list by reference, so both sides see each removal.
 */
package app.login.ui;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.account.dao.AccountDaoImpl;
import app.account.entity.AccountEntity;
import base.utils.ToastUtils;
import sdk.core.ResourceHelper;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    /**
     * When non-empty, each bound row is marked selected exactly when its username equals this
     * value; a null or empty value leaves each row's selected state as it was.
     */
    public String selectedAccount;
    public final List<AccountEntity> accounts;
    public OnAccountActionListener listener;

    public class AccountViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView clearButton;

        public AccountViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "tv_psw_login_account"));
            clearButton = itemView.findViewById(ResourceHelper.getIdentifier(itemView.getContext(), "iv_psw_login_clear"));
        }
    }

    public interface OnAccountActionListener {
        void onAccountChosen(String username, String password);

        void onAccountRemoved(int count);
    }

    public AccountAdapter(List<AccountEntity> accounts) {
        this.accounts = accounts;
    }

    private void deleteAccount(String username, AccountViewHolder holder, View v) {
        int index = holder.getAdapterPosition();
        AccountDaoImpl dao = ToastUtils.getDatabase().getAccountDao();
        // 在事务中删除数据库中的账号记录
        SupportSQLiteStatement statement = dao.deleteStatement.acquire();
        dao.database.beginTransaction();
        int deletedRows;
        try {
            if (username == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, username);
            }
            deletedRows = statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            // The statement goes back to the DAO's holder even if the update throws; in that case
            // the transaction ends without being marked successful, so it rolls back.
            dao.deleteStatement.release(statement);
        }
        // A count of zero means no row matched, so the list, the view and the listener are left
        // alone.
        if (deletedRows > 0) {
            accounts.remove(index);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onAccountRemoved(accounts.size());
            }
        }
    }

    private void notifyAccountSelected(AccountViewHolder holder, View v) {
        if (listener != null) {
            // The position is read at tap time rather than bind time, so the entry still matches
            // the row after earlier rows were removed.
            listener.onAccountChosen(accounts.get(holder.getAdapterPosition()).account, accounts.get(holder.getAdapterPosition()).password);
        }
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(ResourceHelper.getIdentifier(parent.getContext(), "layout", "item_psw_login_account"), parent, false);
        return new AccountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        String username = accounts.get(position).account;
        holder.nameText.setText(username);
        if (!TextUtils.isEmpty(selectedAccount)) {
            holder.nameText.setSelected(selectedAccount.equals(username));
        }
        // Holders are recycled, so both click handlers are set again on each bind, with this row's
        // username captured for the delete.
        holder.clearButton.setOnClickListener(v -> deleteAccount(username, holder, v));
        holder.nameText.setOnClickListener(v -> notifyAccountSelected(holder, v));
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }
}
