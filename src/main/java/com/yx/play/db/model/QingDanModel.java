/*
 * Room entity mapped to qing_dan through getters and setters on its private fields. Every String
 * column starts non-null, so newly built or partly parsed objects still hold valid values. equals
 * and hashCode cover the same seven fields, so equal models always hash alike.
 */
package com.yx.play.db.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * One love-list item in qing_dan. type "1": img names a bundled drawable; "2": img is a file path.
 * time is "" until the memory is saved; contentType is the item's category. Two models are equal
 * when all their fields are.
 */
@Entity(tableName = "qing_dan")
public class QingDanModel {
  /**
   * An id of 0 lets Room assign the next key on insert.
   */
  @PrimaryKey(autoGenerate = true)
  private long id;
  @NonNull private String title = "";
  @NonNull private String time = "";
  @NonNull private String content = "";
  @NonNull private String img = "";
  /**
   * New items default to type "1"; QingDanResult's type defaults to "" instead.
   */
  @NonNull private String type = "1";
  @NonNull private String contentType = "";

  public long getId() { return id; }
  public void setId(long id) { this.id = id; }
  @NonNull public String getTitle() { return title; }
  public void setTitle(@NonNull String title) { this.title = title; }
  @NonNull public String getTime() { return time; }
  public void setTime(@NonNull String time) { this.time = time; }
  @NonNull public String getContent() { return content; }
  public void setContent(@NonNull String content) { this.content = content; }
  @NonNull public String getImg() { return img; }
  public void setImg(@NonNull String img) { this.img = img; }
  @NonNull public String getType() { return type; }
  public void setType(@NonNull String type) { this.type = type; }
  @NonNull public String getContentType() { return contentType; }
  public void setContentType(@NonNull String contentType) { this.contentType = contentType; }

  @Override
  public boolean equals(Object o) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(o instanceof QingDanModel)) return false;
    QingDanModel other = (QingDanModel) o;
    // The id takes part in equality, so two models with the same content but different ids are
    // unequal.
    return id == other.id && title.equals(other.title) && time.equals(other.time) && content.equals(other.content)
        && img.equals(other.img) && type.equals(other.type) && contentType.equals(other.contentType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, title, time, content, img, type, contentType);
  }
}
