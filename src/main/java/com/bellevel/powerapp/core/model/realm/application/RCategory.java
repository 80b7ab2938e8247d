package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.parse.ParseCategory;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm implementation of the core {@code RCategory}.
 */
public class RCategory extends RealmObject implements RealmEntity,
        com_bellevel_powerapp_core_model_realm_application_RCategoryRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;

    @Required
    private String title;

    private String note;

    /**
     * Stores the type's code string, not the enum, so renaming a code changes what existing rows
     * decode to.
     */
    @Required
    private String type; // category type code

    private boolean hidden;

    /**
     * Boxed so that "no order" (null) can be told apart from 0.
     */
    private Integer order;

    private String icon;

    private String image;

    private boolean isPremium;

    /**
     * Currently required by Realm for obscure implementation reasons.
     */
    public RCategory() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Constructs a realm version of the PARSE model.
     *
     * @param parse PARSE equivalent
     */
    public RCategory(ParseCategory parse) {
        // The object context must be injected before any setter runs, because on a proxy the
        // setters write through that context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // parse.getObjectId() becomes the primary key.
        setId(parse.getObjectId());
        setTitle(parse.getTitle());
        // The Parse description is stored under the name note.
        setNote(parse.getDescription());
        setHidden(parse.isHidden());
        // parse.getType() must be non-null here, since its code is read directly and there is no
        // default.
        setType(parse.getType().getCode());
        // May be null, which the boxed order field allows.
        setOrder(parse.getOrder());
        setIcon(parse.getIcon());
        setImage(parse.getImage());
        setIsPremium(parse.getIsPremium());
    }

    /**
     * Gets the id for the category.
     * @return category id
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Sets the id for the category.
     * @param id category id
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Gets the category title.
     * @return category title
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Sets the category title.
     * @param title category title
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Gets the category note.
     * @return category note
     */
    public String getNote() {
        return realmGet$note();
    }

    /**
     * Sets the category note.
     * @param note category note
     */
    public void setNote(String note) {
        realmSet$note(note);
    }

    /**
     * Gets the category type.
     * @return category type code
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     * Sets the category type.
     * @param type category type code
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Gets a value indicating whether the category is hidden.
     * @return {@code true} if hidden; {@code false} otherwise
     */
    public boolean isHidden() {
        return realmGet$hidden();
    }

    /**
     * Sets a value indicating whether the category is hidden.
     * @param hidden {@code true} if hidden; {@code false} otherwise
     */
    public void setHidden(boolean hidden) {
        realmSet$hidden(hidden);
    }

    /**
     * Gets the category order.
     * @return category order
     */
    public Integer getOrder() {
        return realmGet$order();
    }

    /**
     * Sets the category order.
     * @param order category order
     */
    public void setOrder(Integer order) {
        realmSet$order(order);
    }

    /**
     * Gets the category icon.
     * @return category icon
     */
    public String getIcon() {
        return realmGet$icon();
    }

    /**
     * Sets the URL of the category icon.
     * @param icon category icon URL
     */
    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    /**
     * Gets the URL of the category image.
     * @return category image URL
     */
    public String getImage() {
        return realmGet$image();
    }

    /**
     * Sets the URL of the category image.
     * @param image category image URL
     */
    public void setImage(String image) {
        realmSet$image(image);
    }

    /**
     * Sets a value indicating whether the category is only available to premium users.
     */
    public void setIsPremium(boolean isPremium) {
        realmSet$isPremium(isPremium);
    }

    /**
     * Gets a value indicating whether the category is only available to premium users.
     * @return {@code true} if the category is only available to premium users;
     * {@code false} otherwise
     */
    public boolean isPremium() {
        return realmGet$isPremium();
    }

    /**
     * The public accessors go through these methods so that a managed proxy can override them to
     * use the database instead of the plain fields.
     */
    @Override
    public boolean realmGet$hidden() {
        return hidden;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public boolean realmGet$isPremium() {
        return isPremium;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public Integer realmGet$order() {
        return order;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$isPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public void realmSet$order(Integer order) {
        this.order = order;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
