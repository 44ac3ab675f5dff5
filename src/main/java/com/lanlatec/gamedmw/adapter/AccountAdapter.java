/*
 * Adapter for a list of saved accounts, each row showing the account name and a delete button. The
 * last row hides its top, left and right divider lines and gets a rounded-bottom background; other
 * rows restore them. Deleting asks for confirmation through one shared dialog and removes the
 * record through UserDBHelper. It then either drops the row from the list or, when that was the
 * only account, leaves the list as it is and calls NoDataNotification so the owner can handle the
 * empty state.
 */
package com.lanlatec.gamedmw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.bean.AccountBean;
import com.lanlatec.gamedmw.bean.ObjectManger;
import com.lanlatec.gamedmw.database.UserDBHelper;
import com.lanlatec.gamedmw.widget.DeleteDialog;

import java.util.List;

public class AccountAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept by reference, not copied, so deletions here also shrink the caller's list.
     */
    private List<AccountBean> accountList;
    private DeleteDialog deleteDialog;
    /**
     * Must be set before the only remaining account is deleted, because the delete handler calls
     * it without a null check.
     */
    public NoDataNotification noDataNotification;

    public AccountAdapter(Context context, List<AccountBean> accountList) {
        this.mContext = context;
        this.accountList = accountList;
    }

    public void setNoDataNotification(NoDataNotification noDataNotification) {
        this.noDataNotification = noDataNotification;
    }

    @Override
    public int getCount() {
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Recycled rows reuse their ViewHolder from the tag, but initView still runs each time, so the
     * text, styling and delete listener follow the new position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView != null) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.initView(position);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_account_ryl_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.initView(position);
            convertView.setTag(viewHolder);
        }
        return convertView;
    }

    class ViewHolder {
        private final LinearLayout llItem;
        private final FrameLayout flDeletel;
        private final TextView txtAccountName;
        private final View topLine;
        private final View bottomLine;
        private final View rightLine;
        private final View leftLine;

        public ViewHolder(View convertView) {
            llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            flDeletel = (FrameLayout) convertView.findViewById(R.id.fl_deletel);
            txtAccountName = (TextView) convertView.findViewById(R.id.txt_account_name);
            topLine = convertView.findViewById(R.id.top_line);
            bottomLine = convertView.findViewById(R.id.bottom_line);
            rightLine = convertView.findViewById(R.id.right_line);
            leftLine = convertView.findViewById(R.id.left_line);
        }

        public void initView(final int position) {
            String textAcount = accountList.get(position).getAccount();
            txtAccountName.setText(textAcount);

            // With three accounts, for example, only position 2 takes this branch; bottomLine is
            // not toggled in either branch.
            if (position == accountList.size() - 1) {
                //最后一条
                setGone(topLine);
                //设置底部圆角
                llItem.setBackgroundResource(R.drawable.bg_account_chose_item_shape);
                setGone(leftLine);
                setGone(rightLine);
            } else {
                // Restores the views that a recycled row hid while it was the last one.
                setVisible(topLine);
                setVisible(leftLine);
                setVisible(rightLine);
                llItem.setBackgroundResource(R.color.white);
            }

            //删除监听
            flDeletel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One dialog serves all rows. Its yes listener is replaced on every click, so
                    // it acts on the row clicked last.
                    if (deleteDialog == null) {
                        deleteDialog = new DeleteDialog(mContext);
                    }
                    deleteDialog.show();
                    deleteDialog.setYesOnclickListener(new DeleteDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            UserDBHelper userDBHelper = ObjectManger.getInstance().getUserDBHelper(mContext);
                            userDBHelper.delete(accountList.get(position));
                            // With one account left, the database row is deleted but the item
                            // stays in the list, and the owner is notified instead.
                            if (accountList.size() == 1) {
                                noDataNotification.noData();
                            } else {
                                // Removing shifts later positions down; notifyDataSetChanged
                                // rebinds the rows so their listeners capture the new positions.
                                accountList.remove(position);
                                notifyDataSetChanged();
                            }
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.setNoOnclickListener(new DeleteDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            deleteDialog.dismiss();
                        }
                    });

                }
            });
        }

        /**
         * Only switches between GONE and VISIBLE, so an INVISIBLE view is left as it is; setGone
         * below behaves the same way.
         */
        private void setVisible(View view) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }

        private void setGone(View view) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public interface NoDataNotification {
        void noData();
    }
}
