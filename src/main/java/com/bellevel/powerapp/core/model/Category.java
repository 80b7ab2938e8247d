/*
 * Immutable category built from a Realm RCategory or restored from a Parcel. The stored type
 * string becomes a Type, and a missing order becomes 0. equals and hashCode cover every field,
 * while compareTo sorts by order, then by title, then by id, ignoring case. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bellevel.powerapp.core.model.realm.application.RCategory;

import java.io.Serializable;

public class Category implements Entity, Serializable, Comparable<Category>, Parcelable {

    public enum Type {
        WORKOUT("workout"),
        PLAN("plan"),
        INTERVAL("interval");

        /**
         * Matches ignoring case, so "Workout" gives WORKOUT; an unknown or null code yields null
         * instead of throwing.
         */
        public static Type fromCode(String code) {
            for (Type t : values()) {
                if (t.code.equalsIgnoreCase(code)) {
                    return t;
                }
            }
            return null;
        }

        private final String code;

        Type(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    private final String id;
    private final String title;
    private final String note;
    private final Type type;
    private final boolean hidden;
    private final int order;
    private final String icon;
    private final String image;
    private final boolean isPremium;

    public Category(RCategory category) {
        this.id = category.getId();
        this.title = category.getTitle();
        this.note = category.getNote();
        // type is null when the stored code matches no Type, and writeToParcel then writes -1 for
        // it.
        this.type = Type.fromCode(category.getType());
        this.hidden = category.isHidden();
        // A null stored order becomes 0, so these categories sort together with those whose order
        // is 0.
        this.order = category.getOrder() != null ? category.getOrder() : 0;
        this.icon = category.getIcon();
        this.image = category.getImage();
        this.isPremium = category.isPremium();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getOrder() {
        return order;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public boolean isPremium() {
        return isPremium;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (hidden != category.hidden) return false;
        if (order != category.order) return false;
        if (isPremium != category.isPremium) return false;
        // Each String field gets the same null-safe test: two nulls are equal, and a null never
        // equals a non-null. type is an enum, so == is enough.
        if (id != null ? !id.equals(category.id) : category.id != null) return false;
        if (title != null ? !title.equals(category.title) : category.title != null) return false;
        if (note != null ? !note.equals(category.note) : category.note != null) return false;
        if (type != category.type) return false;
        if (image != null ? !image.equals(category.image) : category.image != null) return false;
        return icon != null ? icon.equals(category.icon) : category.icon == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (hidden ? 1 : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + order;
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (isPremium ? 1 : 0);
        return result;
    }

    @Override
    public int compareTo(Category other) {
        int compare = Integer.compare(this.order, other.order);
        if (compare == 0) {
            // A null or empty title compares as "", so it sorts before any non-empty title at the
            // same order; at order 1, "Alpha" sorts before "beta" whatever its case.
            String thisTitle = !TextUtils.isEmpty(this.title) ? this.title : "";
            String otherTitle = !TextUtils.isEmpty(other.title) ? other.title : "";
            compare = String.CASE_INSENSITIVE_ORDER.compare(thisTitle, otherTitle);
        }
        // The id decides only when order and title match ignoring case, so compareTo can return 0
        // for categories that equals treats as different, such as ones differing only in note.
        if (compare == 0) {
            String thisId = !TextUtils.isEmpty(this.id) ? this.id : "";
            String otherId = !TextUtils.isEmpty(other.id) ? other.id : "";
            compare = String.CASE_INSENSITIVE_ORDER.compare(thisId, otherId);
        }
        return compare;
    }

    @Override
    public String getUniqueIdentifier() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.note);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        // The type is written as its ordinal, or -1 for null, so reading depends on Type.values()
        // keeping the same order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.order);
        dest.writeString(this.icon);
        dest.writeString(this.image);
        dest.writeByte(this.isPremium ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    protected Category(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.note = in.readString();
        this.hidden = in.readByte() != 0;
        int tmpType = in.readInt();
        // -1 restores a null type; any other value indexes Type.values(), so 1 gives PLAN.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.order = in.readInt();
        this.icon = in.readString();
        this.image = in.readString();
        this.isPremium = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild Category objects and arrays from a
     * Parcel.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
