/*
 * Shows the user's bound bank cards in a list and lets each card be unbound. Each row maps the
 * card's bank code to an icon and name through FaceValueFormatter, and editMode fades between a
 * forward arrow and an unbind button. Tapping unbind opens a confirm dialog. Choosing OK runs the
 * service call on a worker thread through ThreadUtils while a cancelable progress dialog shows.
 * The result comes back through the handler, which closes the progress dialog, shows a toast and,
 * on success, starts the main activity.
 */
package com.calnolor.hyshortpay.ui.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolor.hyshortpay.R;
import com.calnolor.hyshortpay.api.ShortPayManager;
import com.calnolor.hyshortpay.net.service.ShortPayService;
import com.calnolor.hyshortpay.entity.ApiResult;
import com.calnolor.hyshortpay.entity.ShortPayBankInfo;
import com.calnolor.hyshortpay.ui.activity.ShrotPayMainActivity;
import com.calnolor.hyshortpay.utils.AnimationHelper;
import com.calnolor.hyshortpay.utils.FaceValueFormatter;
import com.calnolor.hyshortpay.utils.MessageFactory;
import com.calnolor.hyshortpay.utils.ThreadUtils;
import com.calnolor.hyshortpay.utils.ToastUtils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter{
	private List<ShortPayBankInfo> bankInfos;
	private Context context;
	private ShortPayService bankApi;
	private int[] icons;
	private String[] names;
	
	/**
	 * Shared by the confirm dialog and the progress dialog and holds whichever was shown last. The
	 * confirm dialog's Cancel button dismisses this field, which at that point still refers to the
	 * confirm dialog.
	 */
	private AlertDialog dialog;
	private ProgressDialog progressDialog;
	/**
	 * Set to false when an unbind starts and to true when the progress dialog is cancelled. The
	 * worker checks it only before posting the success message.
	 */
	private boolean cancelled;
	
	private ToastUtils toastUtils;

	/**
	 * Read each time a row is drawn, so after changing it the caller must have the list redrawn
	 * for the fades to run.
	 */
	public boolean editMode;
	
	public BankCardAdapter(Context context, List<ShortPayBankInfo> bankInfos, int[] icons, String[] names
			,ShortPayService bankApi) {
		this.context = context;
		this.bankInfos = bankInfos;
		this.icons = icons;
		this.names = names;
		this.bankApi = bankApi;
		toastUtils = ToastUtils.getInstance();
	}

	@Override
	public int getCount() {
		return bankInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return bankInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// Inflates a row only when no recycled view is passed in. Recycled rows get their views
		// from the ViewHolder kept in the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.heepay_activity_select_bank_item, null);

			holder = new ViewHolder();

			holder.bankIcon = (ImageView) convertView.findViewById(R.id.ivBankIcon);
			holder.bankName = (TextView) convertView.findViewById(R.id.tvBankName);
			holder.cardNumber = (TextView) convertView.findViewById(R.id.tvBankCardNum);
			holder.forwardArrow = (ImageView) convertView.findViewById(R.id.ivItemForward);
			holder.unbindButton = (TextView) convertView.findViewById(R.id.tvUnbound);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ShortPayBankInfo bankInfo = bankInfos.get(position);
		
		// A negative index means the bank code is not in the table, and the last entry of icons
		// and names then serves as the fallback. Both arrays need at least one entry and must
		// share the same order. Only known banks show the card number in parentheses, for example
		// "(1234)" against "1234".
		int nameIndex = FaceValueFormatter.getBankIndex(bankInfo.getBankCode());
		if (nameIndex >= 0) {
			holder.bankIcon.setImageResource(icons[nameIndex]);
			holder.bankName.setText(names[nameIndex]);
			holder.cardNumber.setText("(" + bankInfos.get(position).getCardNumber() + ")");
		} else {
			holder.bankIcon.setImageResource(icons[icons.length - 1]);
			holder.bankName.setText(names[names.length - 1]);
			holder.cardNumber.setText((bankInfo.getCardNumber()));
		}
		
		// In edit mode the arrow fades out over 500 and the unbind button fades in over 1000; the
		// other mode does the reverse.
		if (editMode) {
			
			new AnimationHelper().fadeOut(holder.forwardArrow, 500, 0);
			new AnimationHelper().fadeIn(holder.unbindButton, 1000, 0);
		} else {
			
			new AnimationHelper().fadeOut(holder.unbindButton, 500, 0);
			new AnimationHelper().fadeIn(holder.forwardArrow, 1000, 0);
		}

		//删除银行卡
		holder.unbindButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// OK unbinds by this row's bank name and the user id held by ShortPayManager.
				// Cancel dismisses the shared dialog field.
				showConfirmDialog("",
						"\u662f\u5426\u786e\u5b9a\u89e3\u7ed1\u8be5\u94f6\u884c\u5361?",
						new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						unbindCard(bankInfo.getBankName(), ShortPayManager.getInstance().getUserId());
					}
				},new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BankCardAdapter.this.dialog.dismiss();
					}
				});
			}
		});
		
		return convertView;
	}
	
	/**
	 * The worker touches no views and reports only through handler messages. Any exception,
	 * including a null result from the service, becomes a failure message with a fixed text.
	 */
	private void unbindCard(final String name, final int id) {
		cancelled = false;
		// Must be assigned before the worker starts, because the handler dismisses progressDialog
		// on both success and failure.
		progressDialog = showProgress("", "");
		ThreadUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					ApiResult result = bankApi.unbindBankCard(name, id);
					if (result.hasError()) {
						handler.sendMessage(MessageFactory.obtainResult(4177, result.getMessage()));
					} else {
						if (!cancelled) {
							handler.sendMessage(MessageFactory.obtainResult(4176, result));
						}
					}
				} catch (Exception e) {
					handler.sendMessage(MessageFactory.obtainException(4177, e, "银行卡解绑失败!"));
				}
			}
		});
	}
	
	/**
	 * Shows an indeterminate, cancelable dialog and stores it in the shared field. Cancelling it
	 * dismisses it and sets cancelled.
	 */
	private ProgressDialog showProgress(String title, String message) {
		dialog = ProgressDialog.show(context, title, message, true, true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				cancelled = true;
			}
		});
		// The cast holds because the field was set to a ProgressDialog just above.
		return (ProgressDialog) dialog;		
	}
	
	private AlertDialog showConfirmDialog(String title, String message,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		dialog = (new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton(android.R.string.ok, positiveListener)
				.setNegativeButton(android.R.string.cancel, negativeListener).show());
		
		return dialog;
	}
	
	static class ViewHolder {
		
		private ImageView bankIcon;
		private TextView bankName;
		private TextView cardNumber;
		private ImageView forwardArrow;
		private TextView unbindButton;
	}
	
	/**
	 * Created without a Looper, so it runs handleMessage on the looper of the thread that built
	 * the adapter. That is how worker results reach the views and dialogs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4176:
				progressDialog.dismiss();
				toastUtils.show(context, "银行卡解绑成功");
				//更新绑卡列表
				context.startActivity(new Intent(context, ShrotPayMainActivity.class));
				break;
				
			// The failure toast appends msg.obj, which is the service message or the fixed text
			// added in unbindCard.
			case 4177:
				progressDialog.dismiss();
				toastUtils.show(context, "银行卡解绑失败," + msg.obj);
				break;

			default:
				break;
			}
		};
	};
}
