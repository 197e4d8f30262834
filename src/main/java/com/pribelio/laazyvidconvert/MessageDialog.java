/*
 * A Dialog whose layout holds a message, a spinner, a success mark and a confirm button. The
 * chained setters return the dialog, so a caller can set the message, the button text and the
 * callback in one expression. setType decides which of the three optional views are visible.
 */
package com.pribelio.laazyvidconvert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The screens' result dialog. Type 5 shows a progress spinner; type 2 the success mark with the
 * confirm button, whose press hands the dialog to the callback.
 */
public class MessageDialog extends Dialog {

	public interface MessageDialogCallback {
		void onConfirm(MessageDialog dialog);
	}

	private final TextView messageView;
	private final ProgressBar progressBar;
	private final ImageView successMark;
	private final Button confirmButton;
	private MessageDialogCallback callback;

	public MessageDialog(Context context, int type) {
		super(context);
		setContentView(R.layout.dialog_message);
		messageView = findViewById(R.id.message);
		progressBar = findViewById(R.id.progress);
		successMark = findViewById(R.id.success_mark);
		confirmButton = findViewById(R.id.confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, pressing confirm does nothing, not even dismiss. Closing
				// the dialog is left to the callback.
				if (callback != null) {
					callback.onConfirm(MessageDialog.this);
				}
			}
		});
		// A type other than 5 or 2 hides the spinner, the mark and the button alike.
		setType(type);
	}

	public MessageDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public MessageDialog setPositiveButton(String text) {
		confirmButton.setText(text);
		return this;
	}

	public MessageDialog setCallback(MessageDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	public void setType(int type) {
		progressBar.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
		successMark.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		confirmButton.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
	}
}
