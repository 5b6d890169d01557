/*
 * Holds the settings for one dialog as plain public fields, filled once from a Builder. Callers
 * chain Builder setters, and build then passes the builder to the private constructor, which
 * copies each value across. Setter calls made on the builder after build do not change a model
 * that already exists. Button handling is left to the OnButtonClickListener the caller supplies.
 */
package com.ss.android.download.api.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * All fields are public and non-final, so they can still be changed after build.
 */
public class DialogModel {

  /** 上下文 **/
  public Context context;
  /** 标题 **/
  public String title;
  /** 消息正文内容 **/
  public String message;
  /** 确认按钮文字 **/
  public String positiveText;
  /** 取消按钮文字 **/
  public String negativeText;
  /** 是否可取消 **/
  public boolean cancelable = true;
  /** 图标 **/
  public Drawable icon;
  /** 按钮点击监听器 **/
  public OnButtonClickListener listener;
  /** 自定义视图 **/
  public View customView;
  /** 主题 **/
  public int theme;

  /**
   * Private, so Builder.build is the only way to create an instance.
   */
  private DialogModel(Builder builder) {
    this.context = builder.context;
    this.title = builder.title;
    this.message = builder.message;
    this.positiveText = builder.positiveText;
    this.negativeText = builder.negativeText;
    // The builder's cancelable defaults to false. This assignment replaces the field default of
    // true, so the result is not cancelable unless cancelable(true) was called.
    this.cancelable = builder.cancelable;
    this.icon = builder.icon;
    this.listener = builder.listener;
    // The custom view has no setter. It can only be set through the public builder field
    // customView.
    this.customView = builder.customView;
    // theme stays 0 when it was never set on the builder.
    this.theme = builder.theme;
  }

  /**
   * Button callbacks, each given the current dialog: onPositiveClick for the confirm button,
   * onNegativeClick for the cancel button, onCancel for dismissing the dialog.
   */
  public interface OnButtonClickListener {

    /**
     * 点击确定按钮操作
     *
     * @param dialog 当前dialog
     */
    void onPositiveClick(DialogInterface dialog);

    /**
     * 点击取消按钮操作
     *
     * @param dialog 当前dialog
     */
    void onNegativeClick(DialogInterface dialog);

    /**
     * 取消Dialog操作
     *
     * @param dialog 当前dialog
     */
    void onCancel(DialogInterface dialog);
  }

  /**
   * Builder whose setters return this so calls can be chained.
   */
  public static final class Builder {

    /** 上下文 **/
    private Context context;
    /** 标题 **/
    private String title;
    /** 消息正文内容 **/
    private String message;
    /** 确认按钮文字 **/
    private String positiveText;
    /** 取消按钮文字 **/
    private String negativeText;
    /** 是否可取消 **/
    private boolean cancelable;
    /** 图标 **/
    private Drawable icon;
    /** 按钮点击监听器 **/
    private OnButtonClickListener listener;
    /** 自定义视图 **/
    public View customView;
    /** 主题 **/
    public int theme;

    /**
     * context is the only value the builder requires, and it is not checked for null.
     */
    public Builder(Context context) {
      this.context = context;
    }

    /**
     * 对话框确认按钮文字
     *
     * @param positiveText 确定
     */
    public Builder positiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
    }

    /**
     * 对话框标题
     *
     * @param title 标题
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 对话框消息正文内容
     *
     * @param message 消息正文内容
     */
    public Builder message(String message) {
      this.message = message;
      return this;
    }

    /**
     * 对话框取消按钮文字
     *
     * @param negativeText 取消
     */
    public Builder negativeText(String negativeText) {
      this.negativeText = negativeText;
      return this;
    }

    /**
     * 对话框是否可取消
     *
     * @param cancelable 是否可取消
     */
    public Builder cancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * 对话框图标
     *
     * @param icon 图标
     */
    public Builder icon(Drawable icon) {
      this.icon = icon;
      return this;
    }

    /**
     * 按钮栏点击按钮监听器
     *
     * @param listener 按钮点击监听函数
     */
    public Builder listener(OnButtonClickListener listener) {
      // A null listener is stored as given, because nothing here checks it.
      this.listener = listener;
      return this;
    }

    /**
     * dialog theme
     *
     * @param theme theme
     */
    public Builder theme(int theme) {
      // The public theme field can also be set directly, with the same effect.
      this.theme = theme;
      return this;
    }

    /**
     * Nothing is validated. Fields that were never set stay null, false or 0.
     */
    public DialogModel build() {
      // Each call makes a new model from the builder's current values, so one builder can produce
      // several dialogs.
      return new DialogModel(this);
    }
  }
}
