/*
 * A centered confirm popup built from the title, message and OK label given to the constructor.
 * onCreate binds the views with ButterKnife and only then copies the texts in. OK calls the
 * optional listener and closes, while cancel just closes.
 */
package com.solrenia.seach.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrenia.seach.R;

public class TipDialog extends CenterPopupView {
  public final Activity activity;
  @BindView(R.id.tip_title)
  public TextView tipTitle;
  @BindView(R.id.tip_content)
  public TextView tipContent;
  @BindView(R.id.tip_ok)
  public Button tipOk;

  public String title;
  public String content;
  public String okText;
  public OnConfirmListener listener;

  public TipDialog(@NonNull Context context, String title, String content, String okText,
      OnConfirmListener listener) {
    super(context);
    // The context must be an Activity, or this cast throws.
    this.activity = (Activity) context;
    this.title = title;
    this.content = content;
    this.okText = okText;
    this.listener = listener;
  }


  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_tip;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must come before populateViews, because the view fields stay null until binding fills them.
    ButterKnife.bind(this);
    populateViews();
  }


  private void populateViews() {
    tipTitle.setText(title);
    tipContent.setText(content);
    tipOk.setText(okText);
  }

  @OnClick({R.id.tip_ok, R.id.tip_cancel})
  public void onViewClicked(View view) {
    // The binding routes only tip_ok and tip_cancel clicks here.
    switch (view.getId()) {
      case R.id.tip_cancel:
        dismiss();
        break;
      case R.id.tip_ok:
        // A null listener is allowed, and the confirm click still reaches dismiss() below.
        if (listener != null) {
          listener.onConfirm();
        }
        break;
    }
    dismiss();
  }

  /**
   * Called on the OK click, before the popup is dismissed.
   */
  public interface OnConfirmListener {

    void onConfirm();
  }
}
