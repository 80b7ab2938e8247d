package com.bellevel.powerapp.core.model.list;

/**
 * The first header of the session summary: the session's sport icon, title and start date, the
 * link to the session on the hub (detail, null when there is none) and whether its buttons are on.
 */
public class SessionSummaryListMainHeader extends SessionSummaryListHeader {

    private final Integer iconResId;
    private final String subTitle;
    private final String detail;
    private final boolean buttonsEnabled;
    private final boolean iconAccented;

    public SessionSummaryListMainHeader(int index, Integer iconResId, String title, String subTitle,
                                        String detail, boolean buttonsEnabled, boolean iconAccented) {
        super(index, title);
        this.iconResId = iconResId;
        this.subTitle = subTitle;
        this.detail = detail;
        this.buttonsEnabled = buttonsEnabled;
        this.iconAccented = iconAccented;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDetail() {
        return detail;
    }

    public boolean areButtonsEnabled() {
        return buttonsEnabled;
    }

    public boolean isIconAccented() {
        return iconAccented;
    }
}
