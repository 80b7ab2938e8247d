package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.model.parse.ParsePlan;
import com.bellevel.powerapp.core.model.realm.RealmEntity;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Realm implementation of the core {@code RPlan}.
 */
public class RPlan extends RealmObject implements RealmEntity,
        com_bellevel_powerapp_core_model_realm_application_RPlanRealmProxyInterface {

    @PrimaryKey
    @Required
    private String id;

    private String authorDisplayName;

    private String authorId;

    @Required
    private String title;

    private String intro;

    private String notes;

    private int daysTotal;

    private int daysActive;

    private String image;

    private String video;

    private String furtherReading;

    @Required
    private String mainCategory;

    /**
     * May be null when the source Parse object's data was not available.
     */
    private Date updatedAt;

    private boolean hidden;

    @Required
    private String type; // Plan.Type code

    private boolean isPremium;

    /**
     * Not persisted. The list is always empty on a plan read back from Realm and is dropped on
     * save, so callers must fill it themselves. It belongs to this Java instance only.
     */
    @Ignore
    private final List<RPlanDay> days = new LinkedList<>();

    /**
     * Required by Realm for obscure implementation reasons.
     */
    public RPlan() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /** Construct a Realm representation of the {@code ParsePlan}.
     *
     * @param parsePlan parse version of the plan
     */
    public RPlan(ParsePlan parsePlan) {
        // The context is injected before the setters below, because on a proxy those setters write
        // through it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // parse.getObjectId() becomes the primary key.
        setId(parsePlan.getObjectId());
        setAuthorDisplayName(parsePlan.getAuthorDisplayName());
        setAuthorId(parsePlan.getAuthorId());
        setTitle(parsePlan.getTitle());
        setIntro(parsePlan.getIntro());
        setNotes(parsePlan.getNotes());
        setDaysTotal(parsePlan.getDaysTotal());
        setDaysActive(parsePlan.getDaysActive());
        setImage(parsePlan.getImage());
        setVideo(parsePlan.getVideo());
        setFurtherReading(parsePlan.getFurtherReading());
        // getCategory() must be non-null; only its object ID is kept, as the @Required
        // mainCategory.
        setMainCategory(parsePlan.getCategory().getObjectId());

        // The Parse timestamp is used only when the object's data is available. Otherwise null is
        // stored, so readers of updatedAt must accept null.
        if (parsePlan.isDataAvailable()) {
            setUpdatedAt(parsePlan.getUpdatedAt());
        } else {
            setUpdatedAt(null);
        }

        setHidden(parsePlan.isHidden());

        // A missing type falls back to STATIC. Without this, getCode() would throw on null, and
        // the @Required type column could not be filled.
        Plan.Type type = parsePlan.getType();
        if (type == null) {
            type = Plan.Type.STATIC;
        }

        setType(type.getCode());
        setIsPremium(parsePlan.isPremium());
    }

    /**
     * Gets the plan's ID.
     * @return plan's ID
     */
    public String getId() {
        return realmGet$id();
    }

    /**
     * Sets the plan's ID.
     * @param id plan's ID
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Gets the display name of the plan's author.
     * @return display name of the plan's author
     */
    public String getAuthorDisplayName() {
        return realmGet$authorDisplayName();
    }

    /**
     * Sets the display name of the plan's author.
     * @param authorDisplayName display name of the plan's author
     */
    public void setAuthorDisplayName(String authorDisplayName) {
        realmSet$authorDisplayName(authorDisplayName);
    }

    /**
     * Gets the plan's author ID.
     * @return plan's author ID
     */
    public String getAuthorId() {
        return realmGet$authorId();
    }

    /**
     * Sets the plan's author ID.
     * @param authorId plan's author ID
     */
    public void setAuthorId(String authorId) {
        realmSet$authorId(authorId);
    }

    /**
     * Gets the title of the plan.
     * @return title of the plan
     */
    public String getTitle() {
        return realmGet$title();
    }

    /**
     * Sets the title of the plan.
     * @param title title of the plan
     */
    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Gets the introductory text for the plan.
     * @return introductory text for the plan.
     */
    public String getIntro() {
        return realmGet$intro();
    }

    /**
     * Sets the introductory text for the plan.
     * @param intro introductory text for the plan.
     */
    public void setIntro(String intro) {
        realmSet$intro(intro);
    }

    /**
     * Gets the notes for the plan.
     * @return notes for the plan.
     */
    public String getNotes() {
        return realmGet$notes();
    }

    /**
     * Sets the notes for the plan.
     * @param notes notes for the plan.
     */
    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    /**
     * Gets the total number of days in the plan.
     * @return total number of days in the plan
     */
    public int getDaysTotal() {
        return realmGet$daysTotal();
    }

    /**
     * Sets the total number of days in the plan.
     * @param daysTotal total number of days in the plan
     */
    public void setDaysTotal(int daysTotal) {
        realmSet$daysTotal(daysTotal);
    }

    /**
     * Gets the total number of days that the plan is active.
     * @return total number of days that the plan is active
     */
    public int getDaysActive() {
        return realmGet$daysActive();
    }

    /**
     * Sets the total number of days that the plan is active.
     * @param daysActive total number of days that the plan is active
     */
    public void setDaysActive(int daysActive) {
        realmSet$daysActive(daysActive);
    }

    /**
     * Gets the URL of the plan image.
     * @return URL of the plan image
     */
    public String getImage() {
        return realmGet$image();
    }

    /**
     * Sets the URL of the plan image.
     * @param image URL of the plan image
     */
    public void setImage(String image) {
        realmSet$image(image);
    }

    /**
     * Gets the URL of the plan video.
     * @return URL of the plan video
     */
    public String getVideo() {
        return realmGet$video();
    }

    /**
     * Sets the URL of the plan video.
     * @param video URL of the plan video
     */
    public void setVideo(String video) {
        realmSet$video(video);
    }

    /**
     * Gets the further reading link for the plan.
     * @return further reading link for the plan
     */
    public String getFurtherReading() {
        return realmGet$furtherReading();
    }

    /**
     * Sets the further reading link for the plan.
     * @param furtherReading further reading link for the plan
     */
    public void setFurtherReading(String furtherReading) {
        realmSet$furtherReading(furtherReading);
    }

    /**
     * Gets the ID of the main category.
     * @return ID of the main category
     */
    public String getMainCategory() {
        return realmGet$mainCategory();
    }

    /**
     * Sets the ID of the main category.
     * @param mainCategory ID of the main category
     */
    public void setMainCategory(String mainCategory) {
        realmSet$mainCategory(mainCategory);
    }

    /**
     * Gets the contained days.
     * @return contained days
     */
    public List<RPlanDay> getDays() {
        // Returns the live list, not a copy, so callers add and remove days on it directly. Its
        // contents are never written to Realm.
        return days;
    }

    /**
     * Gets the updated-at date/time.
     * @return updated-at date/time
     */
    public Date getUpdatedAt() {
        // Can be null; see the Parse constructor.
        return realmGet$updatedAt();
    }

    /**
     * Sets the updated-at date/time.
     * @param updatedAt updated-at date/time
     */
    public void setUpdatedAt(Date updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    /**
     * Gets a value indicating whether the plan is hidden from the user.
     * @return {@code true} if the plan is hidden from the user; {@code false} otherwise
     */
    public boolean isHidden() {
        return realmGet$hidden();
    }

    /**
     * Sets a value indicating whether the plan is hidden from the user.
     * @param hidden {@code true} if the plan is hidden from the user; {@code false} otherwise
     */
    public void setHidden(boolean hidden) {
        realmSet$hidden(hidden);
    }

    /**
     * Gets the plan's type.
     * @return plan's type
     */
    public String getType() {
        return realmGet$type();
    }

    /**
     * Sets the plan's type.
     * @param type plan's type
     */
    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * Gets a value indicating whether the plan is only available to premium users.
     * @return {@code true} if the plan is only available to premium users;
     * {@code false} otherwise
     */
    public boolean isPremium() {
        return realmGet$isPremium();
    }

    /**
     * Sets a value indicating whether the plan is only available to premium users.
     */
    public void setIsPremium(boolean isPremium) {
        realmSet$isPremium(isPremium);
    }

    /**
     * The public accessors go through these methods so that a managed proxy can override them to
     * read and write the database instead of the plain fields.
     */
    @Override
    public String realmGet$authorDisplayName() {
        return authorDisplayName;
    }

    @Override
    public String realmGet$authorId() {
        return authorId;
    }

    @Override
    public int realmGet$daysActive() {
        return daysActive;
    }

    @Override
    public int realmGet$daysTotal() {
        return daysTotal;
    }

    @Override
    public String realmGet$furtherReading() {
        return furtherReading;
    }

    @Override
    public boolean realmGet$hidden() {
        return hidden;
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
    public String realmGet$intro() {
        return intro;
    }

    @Override
    public boolean realmGet$isPremium() {
        return isPremium;
    }

    @Override
    public String realmGet$mainCategory() {
        return mainCategory;
    }

    @Override
    public String realmGet$notes() {
        return notes;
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
    public Date realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public String realmGet$video() {
        return video;
    }

    @Override
    public void realmSet$authorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    @Override
    public void realmSet$authorId(String authorId) {
        this.authorId = authorId;
    }

    @Override
    public void realmSet$daysActive(int daysActive) {
        this.daysActive = daysActive;
    }

    @Override
    public void realmSet$daysTotal(int daysTotal) {
        this.daysTotal = daysTotal;
    }

    @Override
    public void realmSet$furtherReading(String furtherReading) {
        this.furtherReading = furtherReading;
    }

    @Override
    public void realmSet$hidden(boolean hidden) {
        this.hidden = hidden;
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
    public void realmSet$intro(String intro) {
        this.intro = intro;
    }

    @Override
    public void realmSet$isPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override
    public void realmSet$mainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void realmSet$video(String video) {
        this.video = video;
    }
}
