package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DialogModel {

  /** 上下文 **/
  public Context lo_3;
  /** 标题 **/
  public String wd_3;
  /** 消息正文内容 **/
  public String a;
  /** 确认按钮文字 **/
  public String yt;
  /** 取消按钮文字 **/
  public String f;
  /** 是否可取消 **/
  public boolean pm = true;
  /** 图标 **/
  public Drawable ot;
  /** 按钮点击监听器 **/
  public OnButtonClickListener z;
  /** 自定义视图 **/
  public View r;
  /** 主题 **/
  public int ku;

  /**
   * The names on the two sides do not match. By meaning: a→context, yt→title, f→message,
   * pm→confirm text, ot→cancel text, z→cancelable, r→icon, ku→listener, lo→custom view, wd→theme.
   */
  private DialogModel(Builder builder) {
    this.lo_3 = builder.a;
    this.wd_3 = builder.yt;
    this.a = builder.f;
    this.yt = builder.pm;
    this.f = builder.ot;
    // The builder's z defaults to false. This assignment replaces the field default of true, so
    // the result is not cancelable unless lo(true) was called.
    this.pm = builder.z;
    this.ot = builder.r;
    this.z = builder.ku;
    // The custom view has no setter. It can only be set through the public builder field lo.
    this.r = builder.lo;
    this.ku = builder.wd;
  }

  /**
   * Button callbacks, each given the current dialog: a for the confirm button, lo for the cancel
   * button, wd for dismissing the dialog.
   */
  public interface OnButtonClickListener {

    /**
     * 点击确定按钮操作
     *
     * @param dialog 当前dialog
     */
    void a(DialogInterface dialog);

    /**
     * 点击取消按钮操作
     *
     * @param dialog 当前dialog
     */
    void lo(DialogInterface dialog);

    /**
     * 取消Dialog操作
     *
     * @param dialog 当前dialog
     */
    void wd(DialogInterface dialog);
  }

  /**
   * Builder whose setters return this so calls can be chained. The lo setters differ only in
   * parameter type (String, boolean, Drawable, OnButtonClickListener, int). A bare null argument is ambiguous and
   * will not compile.
   */
  public static final class Builder {

    /** 上下文 **/
    private Context a;
    /** 标题 **/
    private String yt;
    /** 消息正文内容 **/
    private String f;
    /** 确认按钮文字 **/
    private String pm;
    /** 取消按钮文字 **/
    private String ot;
    /** 是否可取消 **/
    private boolean z;
    /** 图标 **/
    private Drawable r;
    /** 按钮点击监听器 **/
    private OnButtonClickListener ku;
    /** 自定义视图 **/
    public View lo;
    /** 主题 **/
    public int wd;

    public Builder(Context context) {
      this.a = context;
    }

    /**
     * 对话框确认按钮文字
     *
     * @param positiveText 确定
     */
    public Builder a(String positiveText) {
      this.pm = positiveText;
      return this;
    }

    /**
     * 对话框标题
     *
     * @param title 标题
     */
    public Builder lo(String title) {
      this.yt = title;
      return this;
    }

    /**
     * 对话框消息正文内容
     *
     * @param message 消息正文内容
     */
    public Builder wd(String message) {
      this.f = message;
      return this;
    }

    /**
     * 对话框取消按钮文字
     *
     * @param negativeText 取消
     */
    public Builder yt(String negativeText) {
      this.ot = negativeText;
      return this;
    }

    /**
     * 对话框是否可取消
     *
     * @param cancelable 是否可取消
     */
    public Builder lo(boolean cancelable) {
      this.z = cancelable;
      return this;
    }

    /**
     * 对话框图标
     *
     * @param icon 图标
     */
    public Builder lo(Drawable icon) {
      this.r = icon;
      return this;
    }

    /**
     * 按钮栏点击按钮监听器
     *
     * @param listener 按钮点击监听函数
     */
    public Builder lo(OnButtonClickListener listener) {
      this.ku = listener;
      return this;
    }

    /**
     * dialog theme
     *
     * @param theme theme
     */
    public Builder lo(int theme) {
      this.wd = theme;
      return this;
    }

    /**
     * Nothing is validated. Fields that were never set stay null, false or 0.
     */
    public DialogModel lo() {
      return new DialogModel(this);
    }
  }
}
