/*
 * Typed read-only view of a Parse "Plan" object. Each getter reads one column, returns null or 0
 * when an optional column is absent, and maps the author pointer and the type code onto app types.
 */
package com.bellevel.powerapp.core.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.bellevel.powerapp.core.model.Plan;

import javax.annotation.Nullable;

@ParseClassName("Plan")
public class ParsePlan extends ParseObject
{
    @Nullable
    public ParseAuthor getAuthor()
    {
        return has("author") ? (ParseAuthor) get("author") : null;
    }

    /**
     * Both author getters go through getAuthor, so a plan without an author yields null instead of
     * throwing.
     */
    public String getAuthorId()
    {
        ParseAuthor author = getAuthor();

        return author != null ? author.getAuthorId() : null;
    }

    public String getAuthorDisplayName()
    {
        ParseAuthor author = getAuthor();

        return author != null ? author.getDisplayName() : null;
    }

    public String getTitle()
    {
        return getString("title");
    }

    @Nullable
    public String getIntro()
    {
        return has("intro") ? getString("intro") : null;
    }

    @Nullable
    public String getNotes()
    {
        return has("notes") ? getString("notes") : null;
    }

    public ParseCategory getCategory()
    {
        return (ParseCategory) get("category");
    }

    /**
     * A missing daysTotal or daysActive reads as 0, so callers cannot tell an absent count from a
     * real zero.
     */
    public int getDaysTotal()
    {
        return has("daysTotal") ? getInt("daysTotal") : 0;
    }

    public int getDaysActive()
    {
        return has("daysActive") ? getInt("daysActive") : 0;
    }

    @Nullable
    public String getImage()
    {
        return has("image") ? getString("image") : null;
    }

    @Nullable
    public String getVideo()
    {
        return has("video") ? getString("video") : null;
    }

    @Nullable
    public String getFurtherReading()
    {
        return has("furtherReading") ? getString("furtherReading") : null;
    }

    public boolean isHidden()
    {
        return getBoolean("hidden");
    }

    public boolean isPremium()
    {
        return getBoolean("isPremium");
    }

    @Nullable
    public Plan.Type getType()
    {
        // Null when the column is absent; otherwise the result is whatever Plan.Type.fromCode
        // gives for the stored string.
        return has("type") ? Plan.Type.fromCode(getString("type")) : null;
    }
}
