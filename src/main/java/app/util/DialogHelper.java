/*
 * Builds and shows the app's modal dialogs from layout resources and reports user choices through
 * small callback interfaces nested in the class. Most show methods follow one sequence: inflate a
 * layout, wire button listeners that call the callback before dismissing, call show(), stretch the
 * window to the full display, and ask DialogUtils for a 0.7 dim that the dismiss listener resets
 * to 1.0. showDimmed and bindInputButtons hold that sequence for the later input and picker
 * dialogs. The one piece of shared state is the static loading dialog, which showLoading fills and
 * dismissLoadingDialog clears. A failed validation shows a toast and leaves its dialog open.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.fendeb.R;

import java.util.regex.Pattern;

public class DialogHelper {

	// 加载对话框
	public static Dialog loadingDialog;

	/**
	 * Dismisses the shared loading dialog if it is showing and then always nulls the field, so the
	 * next showLoading builds a fresh one; with no loading dialog this does nothing.
	 */
	public static void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	// 新增店员
	public static void showAddChildDialog(final Activity activity, final AddChildCallback callback) {
		// This dialog is cancelable, so the back key closes it as well as the cancel text; neither
		// path calls the callback.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_add_child_manager, null);
		final EditText nameEdit = (EditText) layout.findViewById(R.id.etName);
		final EditText phoneEdit = (EditText) layout.findViewById(R.id.etPhoneNumber);
		TextView cancel = (TextView) layout.findViewById(R.id.tvCancel);
		TextView sure = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name is checked before the phone, so with both blank only the name prompt
				// appears; on either failure nothing is submitted and the dialog stays up.
				if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入店员姓名");
					return;
				}
				if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入店员手机号");
					return;
				}
				// Both values are trimmed again here, so "  abc  " arrives as "abc". The callback
				// runs before the dismiss.
				callback.onSubmit(nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		// Passes 1.0 to DialogUtils to undo the 0.7 dim set after show, whichever route closes the
		// dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		// The window attributes are read and overwritten after show(), taking the full display
		// width and height; the dim is applied last.
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 普通提示对话框，两个按钮
	public static void showConfirmDialog(final Activity activity, String message, String cancel, String sure,
			final ConfirmCallback callback) {
		// This dialog is not cancelable, so the back key is ignored and only its two buttons close
		// it, each calling the callback first.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_common_button_no_title, null);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		TextView cancelTextView = (TextView) layout.findViewById(R.id.tvCancel);
		TextView sureTextView = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		textView.setText(message);
		cancelTextView.setText(cancel);
		sureTextView.setText(sure);
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// callback must be non-null; onCancel runs before the dismiss, and the dismiss
				// listener then resets the dim.
				callback.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sureTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onConfirm();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 普通确认对话框，带标题，并提供回调，两个按钮，点击按钮可取消对话框
	public static void showConfirmDialogWithTitle(final Activity activity, String title, String message, String cancel,
			String sure, final ConfirmCallback callback) {
		// Same flow as showConfirmDialog, using a layout with an extra title view.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_common_button_with_title, null);
		TextView titleTextView = (TextView) layout.findViewById(R.id.tvTitle);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		TextView cancelTextView = (TextView) layout.findViewById(R.id.tvCancel);
		TextView sureTextView = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		titleTextView.setText(title);
		textView.setText(message);
		cancelTextView.setText(cancel);
		sureTextView.setText(sure);
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sureTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onConfirm();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 普通提示对话框，一个按钮
	public static void showTipDialog(final Activity activity, String message, String sure,
			final FinishCallback callback) {
		// Only the sure button closes this dialog, after onFinish has run; the back key is ignored
		// because cancelable is false.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_common_tip_no_title, null);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		TextView sureTextView = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		textView.setText(message);
		sureTextView.setText(sure);
		sureTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onFinish();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 普通提示对话框，一个按钮
	public static void showTipDialogSimple(final Activity activity, String message, String sure) {
		// Same as showTipDialog but without a callback: the button only dismisses.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_common_tip_no_title, null);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		TextView sureTextView = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		textView.setText(message);
		sureTextView.setText(sure);
		sureTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 输入核销码提交
	public static void showWriteOffDialog(final Activity activity, final InputCallback callback) {
		// This dialog is cancelable; tapping the back layout or pressing the back key closes it
		// without calling the callback.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_input_hxm, null);
		RelativeLayout backLayout = (RelativeLayout) layout.findViewById(R.id.rlBackLayout);
		final EditText inputEdit = (EditText) layout.findViewById(R.id.etHeXiaoMa);
		final Button sureButton = (Button) layout.findViewById(R.id.btnSure);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// The sure button is enabled only while the trimmed text is exactly 6 characters.
				// For example, "ab12C" leaves it disabled and "ab12CD" enables it.
				if (inputEdit.getText().toString().trim().length() == 6) {
					sureButton.setEnabled(true);
				}
				else {
					sureButton.setEnabled(false);
				}
			}
		});
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The pattern accepts 6 to 16 characters that are not all digits, not all
				// lowercase, not all uppercase, and not all from the negated class [^(0-9a-zA-Z)].
				// With the 6-character gate above, "123456" and "abcdef" are rejected and "ab12CD"
				// passes.
				if (!Pattern.matches("^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,16}$", inputEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "核销码格式不正确");
					return;
				}
				// The trimmed code is handed over first, then the dialog closes.
				callback.onInput(inputEdit.getText().toString().trim());
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	/**
	 * Does nothing while a loading dialog already exists, so repeated calls show one dialog. The
	 * context must be an Activity because of the cast below.
	 */
	public static void showLoading(Context context) {
		if (loadingDialog == null) {
			loadingDialog = new Dialog(context, R.style.commonDialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.dialog_loading, null);
			loadingDialog.setContentView(layout);
			// Neither the back key nor an outside touch closes it, and no dismiss listener or dim
			// is set, so only dismissLoadingDialog removes it.
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = loadingDialog.getWindow().getAttributes();
			p.width = d.getWidth();
			p.height = d.getHeight();
			loadingDialog.getWindow().setAttributes(p);
		}
	}

	// 提现账户选择
	public static void showDrawAccountDialog(final Activity activity, final String wechatAccount, final String wechatName,
			final String alipayAccount, final String alipayName, final int type, final DrawAccountCallback listener) {

		// Rows are filled by which accounts exist. With WeChat, row 1 is WeChat and row 2 is
		// Alipay or an add-Alipay entry. Without WeChat, row 1 is Alipay when present and row 2 is
		// an add-WeChat entry. The selection value is 1 for WeChat and 2 for Alipay.
		final Dialog dialog = new Dialog(activity, R.style.bottomDialogWindowAnim);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_select_draw_account, null);
		Button closeButton = (Button) layout.findViewById(R.id.btnClose);
		RelativeLayout drawWayLayout1 = (RelativeLayout) layout.findViewById(R.id.rlDrawWayLayout1);
		ImageView icon1 = (ImageView) layout.findViewById(R.id.ivDrawIcon1);
		TextView txtAccount1 = (TextView) layout.findViewById(R.id.tvAccount1);
		TextView txtNickname1 = (TextView) layout.findViewById(R.id.tvNickName1);
		ImageView selectFlag1 = (ImageView) layout.findViewById(R.id.ivSelectFlag1);
		ImageView arrowRight1 = (ImageView) layout.findViewById(R.id.ivArrowRight1);
		RelativeLayout drawWayLayout2 = (RelativeLayout) layout.findViewById(R.id.rlDrawWayLayout2);
		ImageView icon2 = (ImageView) layout.findViewById(R.id.ivDrawIcon2);
		TextView txtAccount2 = (TextView) layout.findViewById(R.id.tvAccount2);
		TextView txtNickname2 = (TextView) layout.findViewById(R.id.tvNickName2);
		ImageView selectFlag2 = (ImageView) layout.findViewById(R.id.ivSelectFlag2);
		ImageView arrowRight2 = (ImageView) layout.findViewById(R.id.ivArrowRight2);
		Button sureButton = (Button) layout.findViewById(R.id.btnSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		// A one-element array gives the anonymous listeners a mutable selection, since they can
		// only capture effectively final locals. It starts at type and is what the sure button
		// reports if no row is tapped.
		final int selected[] = {type};
		// 微信和支付宝间的关系
		if (!TextUtils.isEmpty(wechatAccount)) {
			icon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select_draw_account_wechat));
			txtAccount1.setText("微信（" + wechatName + "）");
			if (!TextUtils.isEmpty(alipayAccount)) {
				icon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select_draw_account_alipay));
				txtAccount2.setText("支付宝（" + alipayAccount + "）");
				// The check mark follows the incoming type. With both accounts, type 2 marks row 2
				// and type 1 marks row 1. A type that matches no filled row leaves both rows
				// unmarked.
				if (selected[0] == 2) {
					selectFlag2.setVisibility(View.VISIBLE);
				}
			}
			else {
				icon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select_draw_account_alipay));
				txtAccount2.setText("添加支付宝账户");
				arrowRight2.setVisibility(View.VISIBLE);
			}
			if (selected[0] == 1) {
				selectFlag1.setVisibility(View.VISIBLE);
			}
		}
		// 无微信
		else {
			if (!TextUtils.isEmpty(alipayAccount)) {
				icon1.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select_draw_account_alipay));
				txtAccount1.setText("支付宝（" + alipayAccount + "）");
				if (selected[0] == 2) {
					selectFlag1.setVisibility(View.VISIBLE);
				}
			}
			icon2.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select_draw_account_wechat));
			txtAccount2.setText("添加微信账户");
			arrowRight2.setVisibility(View.VISIBLE);
		}
		drawWayLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Row 1 maps back to 1 when it shows WeChat and to 2 when it shows Alipay.
				selectFlag1.setVisibility(View.VISIBLE);
				selectFlag2.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(wechatAccount)) {
					selected[0] = 1;
				}
				else {
					selected[0] = 2;
				}
			}
		});
		drawWayLayout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 两个都存在才选择
				if (!TextUtils.isEmpty(wechatAccount) && !TextUtils.isEmpty(alipayAccount)) {
					selectFlag1.setVisibility(View.GONE);
					selectFlag2.setVisibility(View.VISIBLE);
					selected[0] = 2;
				}
				// 只有微信
				else if (!TextUtils.isEmpty(wechatAccount) && TextUtils.isEmpty(alipayAccount)) {
					// With one account missing, row 2 is the add entry: the listener is told to
					// add an account and the dialog closes without onSelected. With both accounts
					// empty, tapping row 2 does nothing.
					listener.onAddAccount();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				// 只有支付宝
				else if (!TextUtils.isEmpty(alipayAccount) && TextUtils.isEmpty(wechatAccount)) {
					listener.onAddAccount();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			}
		});
		// Close dismisses without calling the listener. Since the dialog is not cancelable, close,
		// sure and the add entry are its only ways out.
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the current selection, which may still be the incoming type, then
				// closes.
				listener.onSelected(selected[0]);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// 对话框类回调
	public interface ConfirmCallback {
		/**
		 * onConfirm is called by the sure button and onCancel by the cancel button of the confirm
		 * and shop certification dialogs, each before the dialog is dismissed.
		 */
		void onConfirm();
		void onCancel();
	}

	public interface FinishCallback {
		void onFinish();
	}

	public interface InputCallback {
		/**
		 * From the write-off dialog the input is a trimmed code that passed the pattern; from
		 * showInputDialog it is trimmed, non-empty text.
		 */
		void onInput(String input);
	}

	public interface DrawAccountCallback {
		/**
		 * onAddAccount fires from the add entry of the draw account dialog; onSelected fires from
		 * its sure button with 1 for WeChat or 2 for Alipay.
		 */
		void onAddAccount();

		void onSelected(int method);
	}

	// 新增店员对话框
	public interface AddChildCallback {
		/**
		 * Receives the trimmed, non-empty name and phone.
		 */
		void onSubmit(String name, String phone);
	}

	// 显示轻提示对话框
	// 无点击响应
	public static void showToast(final Activity activity, String message) {
		// A reply that comes after its screen is gone has no window to show on.
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		// 轻提示
		final Dialog toastDialog = new Dialog(activity, R.style.commonDialog);
		// Unlike the tip dialogs, this one has no buttons and is not cancelable, so only the timed
		// dismiss below removes it.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_toast_style, null);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		toastDialog.setContentView(layout);
		toastDialog.setCancelable(false);
		textView.setText(message);
		// 自动取消提示
		new Handler().postDelayed(new Runnable() {
			// The Handler is created before show() and bound to the calling thread's Looper, so
			// this must run on a thread that has one, normally the main thread. After 1000 ms it
			// dismisses only if the toast is still up.
			@Override
			public void run() {
				if (toastDialog != null && toastDialog.isShowing()) {
					toastDialog.dismiss();
				}
			}
		}, 1000);
		// No dim is applied and no dismiss listener is set, unlike the button dialogs.
		toastDialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = toastDialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		toastDialog.getWindow().setAttributes(p);
	}

	// 店铺认证对话框
	public static void showShopCertificationDialog(final Activity activity, final String message, String cancel,
											String sure, final ConfirmCallback callback) {
		// Same two-button flow as showConfirmDialog, on the shop certification layout and not
		// cancelable.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View layout = inflater.inflate(R.layout.dialog_shop_certification, null);
		TextView textView = (TextView) layout.findViewById(R.id.tvMsg);
		TextView cancelTextView = (TextView) layout.findViewById(R.id.tvCancel);
		TextView sureTextView = (TextView) layout.findViewById(R.id.tvSure);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		textView.setText(message);
		cancelTextView.setText(cancel);
		sureTextView.setText(sure);
		cancelTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onCancel();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		sureTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				callback.onConfirm();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// input, combo and introduce dialogs
	// 单行输入（商品类目名称），text 为初始内容
	public static void showInputDialog(final Activity activity, String text, final InputCallback callback) {
		// Cancel and the back key close this dialog without calling the callback, as set up in
		// bindInputButtons.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_input_text, null);
		final EditText inputEdit = (EditText) layout.findViewById(R.id.etInput);
		inputEdit.setText(text);
		bindInputButtons(activity, dialog, layout, new OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty entry keeps the dialog open; the callback gets the trimmed text.
				if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入内容");
					return;
				}
				callback.onInput(inputEdit.getText().toString().trim());
				dialog.dismiss();
			}
		});
	}

	// 标题加内容输入（购买须知）
	public static void showInputDialog(final Activity activity, String title, String text, final TitleInputCallback callback) {
		// The title is validated before the content, so with both blank only the title prompt
		// shows. Both values reach onConfirm trimmed.
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_input_title_text, null);
		final EditText titleEdit = (EditText) layout.findViewById(R.id.etTitle);
		final EditText contentEdit = (EditText) layout.findViewById(R.id.etContent);
		titleEdit.setText(title);
		contentEdit.setText(text);
		bindInputButtons(activity, dialog, layout, new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入标题");
					return;
				}
				if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入内容");
					return;
				}
				callback.onConfirm(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim());
				dialog.dismiss();
			}
		});
	}

	// 新增套餐
	public static void showAddComboDialog(final Activity activity, final ComboInputListener listener) {
		// Five empty strings give blank fields, so the add and edit flows share one dialog and one
		// set of checks.
		showComboDialog(activity, "", "", "", "", "", listener);
	}

	// 编辑套餐: 名称、门市价、活动价、采购价、库存
	public static void showComboDialog(final Activity activity, String name, String rawMoney, String money,
			String purchasingMoney, String num, final ComboInputListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_combo, null);
		// edits, values and prompts are parallel arrays: index i of each refers to the same field.
		// Reordering one means reordering all three and the onComboInput arguments.
		final EditText[] edits = {(EditText) layout.findViewById(R.id.etComboName),
				(EditText) layout.findViewById(R.id.etComboRawMoney), (EditText) layout.findViewById(R.id.etComboMoney),
				(EditText) layout.findViewById(R.id.etPurchasingMoney), (EditText) layout.findViewById(R.id.etComboNum)};
		final String[] values = {name, rawMoney, money, purchasingMoney, num};
		final String[] prompts = {"请输入名称", "请输入门市价", "请输入活动价", "请输入采购价", "请输入库存"};
		for (int i = 0; i < edits.length; i++) {
			edits[i].setText(values[i]);
		}
		bindInputButtons(activity, dialog, layout, new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Every field is required; the stock field takes digits only, so the callers'
				// Integer.valueOf gets a number.
				for (int i = 0; i < edits.length; i++) {
					// values is reused. After a successful submit it holds the trimmed text. The
					// first empty field stops the loop with its own prompt: a blank purchase price
					// shows prompts[3], and the stock field is not checked.
					values[i] = edits[i].getText().toString().trim();
					if (TextUtils.isEmpty(values[i])) {
						ToastUtils.showToast(activity, prompts[i]);
						return;
					}
				}
				// Arguments go out by index, so values[4] is always the stock text.
				listener.onComboInput(values[0], values[1], values[2], values[3], values[4]);
				dialog.dismiss();
			}
		});
	}

	// 新增套餐搭配: 内容必填，价格与备注可空
	public static void showIntroduceDialog(final Activity activity, String introduce, String price, String remark,
			final IntroduceInputCallback callback) {
		final Dialog dialog = new Dialog(activity, R.style.commonDialog);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_introduce, null);
		final EditText introduceEdit = (EditText) layout.findViewById(R.id.etIntroduce);
		final EditText priceEdit = (EditText) layout.findViewById(R.id.etIntroducePrice);
		final EditText remarkEdit = (EditText) layout.findViewById(R.id.etRemark);
		introduceEdit.setText(introduce);
		priceEdit.setText(price);
		remarkEdit.setText(remark);
		bindInputButtons(activity, dialog, layout, new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TextUtils.isEmpty(introduceEdit.getText().toString().trim())) {
					ToastUtils.showToast(activity, "请输入搭配内容");
					return;
				}
				// Price and remark go out trimmed and may be empty strings.
				callback.onIntroduceInput(introduceEdit.getText().toString().trim(),
						priceEdit.getText().toString().trim(), remarkEdit.getText().toString().trim());
				dialog.dismiss();
			}
		});
	}

	// 编辑套餐搭配
	public static void showIntroduceEditDialog(final Activity activity, String introduce, String price, String remark,
			final IntroduceEditCallback callback) {
		// Reuses the add dialog and forwards its three values unchanged to onEdited, so editing
		// gets the same check on the content field.
		showIntroduceDialog(activity, introduce, price, remark, new IntroduceInputCallback() {
			@Override
			public void onIntroduceInput(String introduce, String introducePrice, String remark) {
				callback.onEdited(introduce, introducePrice, remark);
			}
		});
	}

	// Cancel closes without a callback; sure runs the given check.
	private static void bindInputButtons(Activity activity, final Dialog dialog, View layout, OnClickListener sure) {
		// Callers must look up their views in layout before this runs, because it attaches the
		// content view and shows the dialog. The sure listener decides for itself when to dismiss.
		layout.findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		layout.findViewById(R.id.tvSure).setOnClickListener(sure);
		dialog.setContentView(layout);
		// Cancelable, so the back key closes every input dialog without calling its callback.
		dialog.setCancelable(true);
		showDimmed(activity, dialog);
	}

	public interface TitleInputCallback {
		void onConfirm(String title, String text);
	}

	public interface ComboInputListener {
		void onComboInput(String name, String rawMoney, String money, String purchasingMoney, String num);
	}

	public interface IntroduceInputCallback {
		void onIntroduceInput(String introduce, String introducePrice, String remark);
	}

	public interface IntroduceEditCallback {
		void onEdited(String introduce, String price, String remark);
	}

	// Shown like the others: full display, dimmed while open.
	private static void showDimmed(Activity activity, final Dialog dialog) {
		// The reset is registered before show, so any later dismissal restores a 1.0 dim amount.
		// The 0.7 dim is applied only after the window has been resized to the display.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				DialogUtils.setDimAmount(dialog, 1.0f);
			}
		});
		dialog.show();
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = d.getWidth();
		p.height = d.getHeight();
		dialog.getWindow().setAttributes(p);
		DialogUtils.setDimAmount(dialog, 0.7f);
	}

	// the date range picker of the sales lists
	public interface OnDateSetListener {
		/**
		 * Months arrive counted from 1.
		 */
		void onDateSet(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay);
	}

	/**
	 * Bottom dialog with a start and an end date picker, both set to today. The sure button reports
	 * both dates with months counted from 1; cancel and the back key close it without a call.
	 */
	public static void showDateRangePicker(final Activity activity, final OnDateSetListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.bottomDialogWindowAnim);
		View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_date_range_picker, null);
		final android.widget.DatePicker startPicker = (android.widget.DatePicker) layout.findViewById(R.id.dpStartDate);
		final android.widget.DatePicker endPicker = (android.widget.DatePicker) layout.findViewById(R.id.dpEndDate);
		TextView cancel = (TextView) layout.findViewById(R.id.tvCancel);
		TextView sure = (TextView) layout.findViewById(R.id.tvSure);
		// Calendar.MONTH counts from 0, as DatePicker.updateDate expects, so it is passed
		// unchanged; only the reported months get +1.
		java.util.Calendar today = java.util.Calendar.getInstance();
		startPicker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH),
				today.get(java.util.Calendar.DAY_OF_MONTH));
		endPicker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH),
				today.get(java.util.Calendar.DAY_OF_MONTH));
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// For example, 5 to 20 March selected arrives as (year, 3, 5, year, 3, 20).
				listener.onDateSet(startPicker.getYear(), startPicker.getMonth() + 1, startPicker.getDayOfMonth(),
						endPicker.getYear(), endPicker.getMonth() + 1, endPicker.getDayOfMonth());
				dialog.dismiss();
			}
		});
		showDimmed(activity, dialog);
	}

	// date picker, validity picker (also used by ui/tool/MsSetActivity)

	// 选择日期，从今天开始；回调中的月份从1开始
	public static void showDatePicker(final Activity activity, final DatePickListener listener) {
		// The dialog opens on today's date, read from the device calendar.
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		new android.app.DatePickerDialog(activity, new android.app.DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
				// The picker's month is zero-based, so a June pick arrives as month 6.
				listener.onDateSet(year, month + 1, dayOfMonth);
			}
		}, calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH),
				calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
	}

	public interface DatePickListener {
		void onDateSet(int year, int month, int day);
	}

	// 选择有效期类型：0期限有效，1长久有效
	public static void showValidityPicker(final Activity activity, final ValidityPickListener listener) {
		new android.app.AlertDialog.Builder(activity)
				.setItems(new String[]{"期限有效", "长久有效"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// which is the row index, so the order of the two labels fixes the values
						// 0 and 1. Closing the list without a tap sends nothing.
						listener.onTypeSelected(which);
					}
				})
				.show();
	}

	public interface ValidityPickListener {
		void onTypeSelected(int type);
	}
}
