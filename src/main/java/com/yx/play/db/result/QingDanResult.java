/*
 * Partial-entity argument for Room's @Update: the row to change is chosen by id, and the five
 * String fields overwrite their columns.
 */
package com.yx.play.db.result;

import androidx.annotation.NonNull;

/**
 * The part of a qing_dan row that saving a memory writes (QingDanDao.update); contentType stays.
 */
public class QingDanResult {
  public long id;
  @NonNull public String title = "";
  @NonNull public String time = "";
  @NonNull public String content = "";
  @NonNull public String img = "";
  /**
   * Defaults to "", so an update that never sets type writes an empty type, not "1".
   */
  @NonNull public String type = "";

  public void setId(long id) { this.id = id; }
  public void setTitle(@NonNull String title) { this.title = title; }
  public void setTime(@NonNull String time) { this.time = time; }
  public void setContent(@NonNull String content) { this.content = content; }
  public void setImg(@NonNull String img) { this.img = img; }
  public void setType(@NonNull String type) { this.type = type; }
}
