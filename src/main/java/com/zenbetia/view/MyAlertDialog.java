/*
 * Shows a dismissable message dialog with confirm and cancel buttons. The constructor stores the
 * text, listener and context, then runs the base init, which builds the view through GetView and
 * caches the title, content, button and margin views. A click on either button closes the dialog
 * and then reports the choice to the listener. Confirm, Cancel and Title return the cached views
 * so callers can change them.
 */
package com.zenbetia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.android.R;

public class MyAlertDialog extends MyDialog {
    private String ContentText;
    private TextView TitleView, ContentView;
    private TextView ConfirmView, CancelView;
    private View MarginView;
    private MyListener CallListener;
    private Context context;

    /**
     * The fields must be set before init, because init calls GetView, which reads the content text
     * and context.
     */
    public MyAlertDialog(Context context, String content, MyListener Listener) {
        super(context);
        this.ContentText = content;
        this.CallListener = Listener;
        this.context = context;
        super.init();
        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
    }

    public interface MyListener {
        public void onConfirm();
        public void onCancel();
    }

    @Override
    protected final View GetView() {
        // Each lookup below expects the layout to contain that id.
        View view = LayoutInflater.from(this.context).inflate(R.layout.dt_dialog_new_alert, null);
        this.TitleView = (TextView) view.findViewById(R.id.title);
        this.ContentView = (TextView) view.findViewById(R.id.content);
        this.ContentView.setText(this.ContentText);
        this.ConfirmView = (TextView) view.findViewById(R.id.bt_confirm);
        this.CancelView = (TextView) view.findViewById(R.id.bt_cancel);
        this.MarginView = view.findViewById(R.id.margin_view);

        this.ConfirmView.setOnClickListener(new OnClickConfirm());
        this.CancelView.setOnClickListener(new OnClickCancel());

        return view;
    }

    final class OnClickConfirm implements View.OnClickListener {
        public final void onClick(View unused) {
            // The dialog closes before the listener runs.
            MyAlertDialog.this.dismiss();
            MyAlertDialog.this.CallListener.onConfirm();
        }
    }

    final class OnClickCancel implements View.OnClickListener {
        public final void onClick(View unused) {
            MyAlertDialog.this.dismiss();
            MyAlertDialog.this.CallListener.onCancel();
        }
    }

    /**
     * This works only after construction, since the views are cached during init. Calling it makes
     * the confirm button visible.
     */
    public final TextView Confirm() {
        this.ConfirmView.setVisibility(View.VISIBLE);
        return this.ConfirmView;
    }

    public final TextView Cancel() {
        // The margin view is shown together with the cancel button.
        this.MarginView.setVisibility(View.VISIBLE);
        this.CancelView.setVisibility(View.VISIBLE);
        return this.CancelView;
    }

    public final TextView Title() {
        return this.TitleView;
    }
}
