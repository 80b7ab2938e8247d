/*
 * Builds the sectioned list model for a session summary screen and later fills its charts in
 * place. The create(SessionWrapper) factory reads the session and its summary, formats each value
 * as text rows grouped under numbered headers, and passes a header-to-items map to
 * create(SortedMap), which turns each entry into an unmodifiable segment. Chart and polar rows
 * start with empty point lists. Once the wrapper reports it is fully loaded, enrichDataSource
 * walks the sampled laps and sets those lists on the items that getItems finds by type.
 * isFullyLoaded then reports whether every chart and polar row has data.
 */
package com.bellevel.powerapp.adapter.datasource;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bellevel.chart.model.ValuePoint;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.model.Revolution;
import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.model.list.SessionSummaryListGraphItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemList;
import com.bellevel.powerapp.core.model.list.SessionSummaryListMainHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListPolarItem;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.test.FireFitTestPointsCalculator;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.model.test.TrainingTest;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Segments pair a SessionSummaryListHeader with its items. The superclass exposes them as one
 * position-indexed sequence of headers and items, and getItems walks that sequence with getCount,
 * getItemType and getItem.
 */
public class SessionSummaryDataSource
        extends SegmentsListAdapterDataSource<SessionSummaryListHeader, SessionSummaryListItem> {

    /**
     * The result holds no segments at all, not even a main header.
     */
    public static SessionSummaryDataSource createEmptyDataSource() {
        List<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>> segments =
                Collections.emptyList();
        return new SessionSummaryDataSource(segments);
    }

    /**
     * Each header gets its own rowId, counted up from 0 for the main header in the order the
     * sections are built. All rows go into a TreeMap keyed by header, so the final order follows
     * the header's own comparison. Two headers that compare equal would make the second put
     * replace the first.
     */
    public static SessionSummaryDataSource create(SessionWrapper sessionWrapper) {
        SortedMap<SessionSummaryListHeader, List<SessionSummaryListItem>> rows;

        RSession session = sessionWrapper.getSession();
        RSessionSummary summary = session.getSummary();

        int rowId = 0;
        SessionSummaryListMainHeader mainHeader = null;
        {
            Integer drawableResource = ResourceUtils.getDrawableResource(sessionWrapper.getIcon());
            String sessionTitle = sessionWrapper.getTitle();
            String sessionStartedDate = DateUtils.formatSessionStartDateTime(sessionWrapper.getStartedDate());
            // The hub link is read only for uploaded sessions; otherwise the main header receives
            // null.
            String hubSessionLink = null;
            if (sessionWrapper.isUploaded()) {
                hubSessionLink = session.getHubSessionLink();
            }
            boolean isUploaded = sessionWrapper.isUploaded();
            boolean isDeletable = sessionWrapper.isUploaded();
            mainHeader = new SessionSummaryListMainHeader(rowId, drawableResource, sessionTitle, sessionStartedDate, hubSessionLink, isUploaded, isDeletable);
        }

        // Without a summary the list holds only the main header with no items. No chart or polar
        // rows exist, so enrichDataSource finds nothing to fill and isFullyLoaded finds no chart.
        if (summary == null) {
            rows = new TreeMap<>();
            rows.put(mainHeader, Collections.<SessionSummaryListItem>emptyList());
            return create(rows);
        }
        else {

            // These stay null unless the summary carries test outcome text. A non-null
            // testSectionHeader is what later adds the test section to the map.
            SessionSummaryListItem sessionTestTitle = null;
            SessionSummaryListHeader testSectionHeader = null;
            List<SessionSummaryListItem> testDetailsItems = null;
            // A non-empty outcome string always yields a test section, even when parsing gives no
            // outcomes; the section then holds only the test title and details.
            if (!TextUtils.isEmpty(summary.getTestOutcomes())) {
                rowId += 1;
                // The test header takes id 1 right after the main header, so every later section
                // id is one higher when a test exists; e.g. Session Details gets 2 instead of 1.
                testSectionHeader = new SessionSummaryListHeader(rowId, "Test Results");
                testDetailsItems = new LinkedList<>();

                // This row is never listed on its own. Its label and value become the heading of
                // the test section's item list further down.
                sessionTestTitle = new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                        "Test", summary.getTestTitle());

                // getTestOutcomes turns the stored text into a map from calculation to its raw
                // string value. Iteration order over this map does not affect the output, because
                // the rows are sorted by title afterwards.
                final Map<TestCalculation, String> outcomes = SessionService.SessionUtils.getTestOutcomes(summary.getTestOutcomes());
                if (outcomes != null && !outcomes.isEmpty()) {

                    // ugly hack for firefit points
                    final boolean ffPoints = outcomes.containsKey(TestCalculation.FIREFIT_POINTS);
                    // When A3 points are present, the A3 result row shows a pass or fail sentence
                    // instead of a number.
                    final boolean a3Points =   outcomes.containsKey(TestCalculation.A3_POINTS);

                    final Set<TestCalculation> calcKeySet = outcomes.keySet();
                    List<SessionSummaryListItem> outcomeItems = new ArrayList<>(calcKeySet.size());
                    for (TestCalculation calculation : calcKeySet ) {
                        CharSequence tempDetails; // workaround for ff points :)
                        // rawDetails stays unformatted for the numeric checks further down, while
                        // details becomes the display form. If the raw value is not a number, a
                        // warning is logged and the raw text is shown as is.
                        String rawDetails = outcomes.get(calculation);
                        String details = rawDetails;
                        try {
                            details = calculation.uiOutputValue(Double.parseDouble(rawDetails));
                        }
                        catch (NumberFormatException e) {
                            TLog.w(e, "Error while parsing test outcome.");
                        }

                        // A metric, when present, is appended after a space; e.g. value "12.5"
                        // with metric "U" gives "12.5 U". tempDetails is a CharSequence so that
                        // the firefit branch can swap in a coloured span.
                        final String outputMetric = calculation.outputMetric();
                        if (!CommonUtils.isNullOrEmpty(outputMetric)) {
                            tempDetails = String.format("%s %s", details, outputMetric);
                        }
                        else {
                            tempDetails = details;
                        }
                        // These four flags are final and are assigned in every switch branch,
                        // which Java requires before they are read below. They choose the
                        // "absolute" label suffix and which derived per-weight row follows.
                        final boolean isAbsoluteValue;
                        final boolean shouldShowRelVO2Max;
                        final boolean shouldShow5secMax;
                        final boolean shouldShowPowerMass;

                        // workaround to have per firefit package test points if min3 firefit points
                        // are available
                        final TestCalculation calcType; // workaround for firefit_package points
                        // With firefit points present, a MIN3_PKG outcome is labelled and scored
                        // as FIREFIT_PKG. Its text still comes from the MIN3_PKG formatting
                        // computed above.
                        if (ffPoints && TestCalculation.MIN3_PKG.equals(calculation)) {
                            calcType = TestCalculation.FIREFIT_PKG;
                        }
                        else {
                            calcType = calculation;
                        }

                        // Outcomes whose display text is empty produce no row at all, and none of
                        // the derived rows either.
                        if (!TextUtils.isEmpty(details)) {
                            switch (calcType) {
                                // This case gets the "absolute" suffix on its label and is
                                // followed by a relative row per kilogram of body weight.
                                case SUBMAX_VO2:
                                    shouldShowRelVO2Max   = true;
                                    shouldShow5secMax     = false;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = true;
                                    break;
                                // The 5-second maximum adds a "5s Max" W/kg row. The average power
                                // case below adds a "Power/mass" row instead.
                                case SEC30_MAX_5S:
                                    shouldShow5secMax     = true;
                                    shouldShowRelVO2Max   = false;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = false;
                                    break;
                                case SEC30_AVG_POWER:
                                    shouldShow5secMax     = false;
                                    shouldShowRelVO2Max   = false;
                                    shouldShowPowerMass   = true;
                                    isAbsoluteValue       = false;
                                    break;
                                // Both cases share the SUBMAX_VO2 treatment: an absolute label
                                // plus a relative row.
                                case MIN3_VO2:
                                case MAXRAMP_VO2:
                                    shouldShow5secMax     = false;
                                    shouldShowRelVO2Max   = true;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = true;
                                    break;

                                // Only when A3_POINTS is also present is the raw value rounded and
                                // turned into a sentence. A non-numeric value logs a warning and
                                // keeps the formatted text.
                                case A3_RESULT:
                                    if (a3Points) {
                                        try {
                                            long result = Math.round(Double.parseDouble(rawDetails));
                                            // The raw value decides, not the formatted one; e.g.
                                            // 0.6 rounds to 1 and reads as meeting the standard,
                                            // while 0.4 rounds to 0 and does not.
                                            tempDetails = (result == 1L) ? "You meet the standard required" : "You don't meet the standard required";
                                        } catch (NumberFormatException e) {
                                            TLog.w(e, "Error while parsing test outcome.");
                                        }
                                    }
                                    shouldShowRelVO2Max   = false;
                                    shouldShow5secMax     = false;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = false;
                                    break;
                                case FIREFIT_POINTS:
                                case FIREFIT_PKG:
                                    // The flags are set before parsing, so they are already
                                    // assigned if the non-numeric path leaves the switch early.
                                    shouldShowRelVO2Max   = false;
                                    shouldShow5secMax     = false;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = false;
                                    // A non-numeric outcome keeps its text without a colour.
                                    double points;
                                    try {
                                        points = Double.parseDouble(rawDetails);
                                    } catch (NumberFormatException e) {
                                        break;
                                    }
                                    // Only FIREFIT_PKG values go through
                                    // FireFitTestPointsCalculator, and intValue drops any
                                    // fraction. FIREFIT_POINTS values are used as they are.
                                    if (!TestCalculation.FIREFIT_POINTS.equals(calcType)) {
                                        points = new FireFitTestPointsCalculator().getPoints(points).intValue();
                                    }
                                    // Colour bands: 70 or more is GOOD, 25 up to below 70 is OK,
                                    // and below 25 is BAD. For example, 69.9 is OK and 24.99 is
                                    // BAD.
                                    final boolean isKey = CommonUtils.compareDouble(points, 70.0) >= 0;
                                    final boolean isIssued = CommonUtils.compareDouble(points, 25.0) >= 0;
                                    final int color = (isKey) ? ValueState.GOOD.getColor() : (isIssued
                                            ? ValueState.OK
                                            : ValueState.BAD).getColor();
                                    // The span covers only the first details.length() characters,
                                    // which is the value itself, so any appended metric stays
                                    // uncoloured.
                                    SpannableString spannableOutcome = new SpannableString(tempDetails);
                                    spannableOutcome.setSpan(new ForegroundColorSpan(color), 0, details.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    tempDetails = spannableOutcome;
                                    break;
                                // Any other calculation gets a plain labelled row with no derived
                                // rows.
                                default:
                                    shouldShowRelVO2Max   = false;
                                    shouldShow5secMax     = false;
                                    shouldShowPowerMass   = false;
                                    isAbsoluteValue       = false;
                                    break;
                            }

                            // The label comes from calcType, so a remapped MIN3_PKG shows the
                            // FIREFIT_PKG label. Absolute rows read "<label> absolute".
                            String outputLabel = calcType.outputLabel();
                            if (isAbsoluteValue) {
                                outputLabel = String.format("%s absolute", outputLabel);
                            }

                            outcomeItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, outputLabel, tempDetails));

                            // The derived rows reuse the formatted display value, not rawDetails.
                            // They are skipped when that value yields no number or the summary has
                            // no weight.
                            Double vo2MaxD = CommonUtils.safeGetDouble(details);
                            Double weight = summary.getWeight();
                            if (shouldShowRelVO2Max && vo2MaxD != null && weight != null) {
                                // The relative row is shown only for a positive result. It is
                                // formatted to two decimals, followed by the outcome's metric and
                                // "/kg/min".
                                Double relVO2MaxD = TrainingTest.relativeVo2Max(vo2MaxD, weight);
                                if (relVO2MaxD != null && relVO2MaxD > 0) {
                                    String relLabel = String.format("%s relative", calcType.outputLabel());
                                    String relDetails = String.format("%.02f %s/kg/min", relVO2MaxD, outputMetric);
                                    outcomeItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, relLabel, relDetails));
                                }
                            }
                            if (shouldShow5secMax && vo2MaxD != null && weight != null) {
                                // The value is divided by the weight; e.g. 800 over 80 gives
                                // "10.00 W/kg".
                                String relDetails =
                                        String.format("%.02f W/kg", vo2MaxD / weight);
                                outcomeItems.add(
                                        new SessionSummaryListItem(
                                                SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                                                "5s Max",
                                                relDetails
                                        )
                                );
                            }
                            if (shouldShowPowerMass && vo2MaxD != null && weight != null) {
                                String relDetails =
                                        String.format("%.02f W/kg", vo2MaxD / weight);
                                outcomeItems.add(
                                        new SessionSummaryListItem(
                                                SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                                                "Power/mass",
                                                relDetails
                                        )
                                );
                            }
                        }
                    }

                    // Rows are ordered by title ignoring case, so a relative row sits next to its
                    // absolute row, e.g. "X absolute" before "X relative".
                    Collections.sort(outcomeItems, new Comparator<SessionSummaryListItem>() {
                        @Override
                        public int compare(SessionSummaryListItem lhs, SessionSummaryListItem rhs) {
                            String s1 = (lhs.getTitle() != null) ? lhs.getTitle().toString() : null;
                            String s2 = (rhs.getTitle() != null) ? rhs.getTitle().toString() : null;
                            return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
                        }
                    });
                    testDetailsItems.addAll(outcomeItems);
                }
            }

            rowId += 1;
            // The Time and Distance texts come from SessionUtils formatting of the whole session.
            SessionSummaryListHeader detailsSectionHeader = new SessionSummaryListHeader(rowId, "Session Details");
            List<SessionSummaryListItem> detailsItems = new ArrayList<>(2);
            {
                detailsItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Time", SessionService.SessionUtils.getFormattedTime(session)));
                detailsItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Distance", SessionService.SessionUtils.getFormattedDistance(session)));
            }

            rowId += 1;
            SessionSummaryListHeader techniqueSectionHeader = new SessionSummaryListHeader(rowId, "Technique");
            List<SessionSummaryListItem> techniqueItems = new ArrayList<>(6);
            // Balance is the left share rounded to a whole percent, with the right side as its
            // complement; e.g. 48.6 gives "49% / 51%".
            int balanceLeft = (int)Math.round(summary.getBalanceAvg());
            int balanceRight = 100 - balanceLeft;
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Balance", String.format("%1$d%% / %2$d%%", balanceLeft, balanceRight)));

            Revolution.PedalEffectivenessScore pesScore = summary.getPedalEffectivenessScore();
            if (pesScore != null) {
                // PES rows appear only when the summary has a pedal effectiveness score, and each
                // score is rounded to a whole number.
                techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "PES", String.format("%d", Math.round(pesScore.getCombinedScore()))));
                techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "PES LL", String.format("%d", Math.round(pesScore.getLeftScore()))));
                techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "PES RL", String.format("%d", Math.round(pesScore.getRightScore()))));
            }

            // Angle rows need both the angle average and the newton average on both sides. The
            // same two flags later decide whether the polar item gets peak samples.
            boolean anglePeakLeftAvailable = summary.getAnglePeakForceLeftAvg() != null && summary.getAnglePeakForceLeftNewtonsAvg() != null;
            boolean anglePeakRightAvailable = summary.getAnglePeakForceRightAvg() != null && summary.getAnglePeakForceRightNewtonsAvg() != null;
            if (anglePeakLeftAvailable && anglePeakRightAvailable) {
                techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "AoPF LL", String.format("%d°", Math.round(summary.getAnglePeakForceLeftAvg().doubleValue()))));
                // The right angle is shown 180 degrees below its stored value, e.g. 265.4 becomes
                // 85°, while the left angle is shown as stored.
                techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "AoPF RL", String.format("%d°", Math.round(summary.getAnglePeakForceRightAvg().doubleValue() - 180.0))));
            }

            rowId += 1;
            SessionSummaryListHeader averageSectionHeader = new SessionSummaryListHeader(rowId, "Average Metrics");
            List<SessionSummaryListItem> averageItems = new ArrayList<>(5);
            {
                // A missing or non-positive heart rate or power per kilogram shows a dash
                // placeholder instead of zero.
                String averageHr = "-- bpm";
                if (summary.getHrAvg() != null && summary.getHrAvg() > 0) {
                    averageHr = String.format("%d bpm", Math.round(summary.getHrAvg()));
                }

                String averageRelativePower = "-.-- W/kg";
                if (summary.getPowerKgAvg() != null && summary.getPowerKgAvg() > 0) {
                    averageRelativePower = String.format("%.2f W/kg", summary.getPowerKgAvg());
                }

                // Power, cadence and speed have no placeholder. They are always formatted, power
                // and cadence rounded and speed to two decimals.
                averageItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Average Power", String.format("%d W", Math.round(summary.getPowerAvg()))));
                averageItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Average HR", averageHr));
                averageItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Average Cadence", String.format("%d rpm", Math.round(summary.getCadenceAvg()))));
                averageItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Average Power/kg", averageRelativePower));
                averageItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Average Speed", String.format("%.2f km/h", summary.getSpeedAvg())));
            }

            rowId += 1;
            SessionSummaryListHeader peakSectionHeader = new SessionSummaryListHeader(rowId, "Peak Metrics");
            List<SessionSummaryListItem> peakItems = new ArrayList<>(5);
            {
                // Peak rows follow the same placeholder rules as the averages, but use the summary
                // maxima.
                String peakHr = "-- bpm";
                if (summary.getHrMax() != null && summary.getHrMax() > 0) {
                    peakHr = String.format("%d bpm", Math.round(summary.getHrMax()));
                }

                String peakRelativePower = "-.-- W/kg";
                if (summary.getPowerKgMax() != null && summary.getPowerKgMax() > 0) {
                    peakRelativePower = String.format("%.2f W/kg", summary.getPowerKgMax());
                }

                peakItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Peak Power", String.format("%d W", Math.round(summary.getPowerMax()))));
                peakItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Peak HR", peakHr));
                peakItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Peak Cadence", String.format("%d rpm", Math.round(summary.getCadenceMax()))));
                peakItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Peak Power/kg", peakRelativePower));
                peakItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Peak Speed", String.format("%.2f km/h", summary.getSpeedMax())));
            }

            rowId += 1;
            SessionSummaryListHeader otherSectionHeader = new SessionSummaryListHeader(rowId, "Other");
            List<SessionSummaryListItem> otherItems = new ArrayList<>(3);
            {
                // Energy at or below 0.1 is shown as 0, and anything above is rounded; e.g. 12.6
                // gives 13 kCal.
                int calories = (summary.getEnergy() > 0.1) ? (int) Math.round(summary.getEnergy()) : 0;
                // The lap count comes from the session, while revolutions and energy come from the
                // summary.
                otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Laps", String.valueOf(session.retrieveLapsCount())));
                otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Revolutions", String.valueOf(summary.getRevolutions())));
                otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, "Calories", String.format("%d kCal", calories)));
            }

            SessionSummaryListHeader polarSectionHeader = null;
            List<SessionSummaryListItem> polarItems = null;
            // The polar section and its rowId exist only when the wrapper reports polar data, so
            // the charts header id is one higher when it does.
            boolean hasPolar = sessionWrapper.hasPolarData();
            if (hasPolar) {
                rowId += 1;
                polarSectionHeader = new SessionSummaryListHeader(rowId, "Polar Chart");
                polarItems = new ArrayList<>(1);
                {
                    Revolution.Sample peakLeft = null;
                    Revolution.Sample peakRight = null;
                    if (anglePeakLeftAvailable && anglePeakRightAvailable) {
                        // Each peak sample pairs a side's average peak-force angle with its newton
                        // average truncated to int. Without all four values, both samples stay
                        // null.
                        peakLeft = new Revolution.Sample(summary.getAnglePeakForceLeftAvg().floatValue(), summary.getAnglePeakForceLeftNewtonsAvg().intValue());
                        peakRight = new Revolution.Sample(summary.getAnglePeakForceRightAvg().floatValue(), summary.getAnglePeakForceRightNewtonsAvg().intValue());
                    }

                    // The polar item starts with an empty list, which enrichDataSource replaces
                    // once laps are loaded.
                    List<PolarData> polarData = Collections.emptyList();
                    polarItems.add(new SessionSummaryListPolarItem(summary.getBalanceAvg(), polarData, pesScore, peakLeft, peakRight));
                }
            }

            rowId += 1;
            SessionSummaryListHeader chartsSectionHeader = new SessionSummaryListHeader(rowId, "Charts");
            List<SessionSummaryListItem> chartsItems = new ArrayList<>(3);
            {
                // Each chart gets the summary maximum and total time now, plus an empty point list
                // that enrichDataSource fills. The HR chart is added only when average HR is
                // positive, the same test enrichDataSource uses to build HR points.
                chartsItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.POWER, "Power", summary.getPowerMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));
                if (summary.getHrAvg() != null && summary.getHrAvg() > 0) {
                    chartsItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.HR, "HR", summary.getHrMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));
                }
                chartsItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.CADENCE, "Cadence", summary.getCadenceMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));
            }

            rows = new TreeMap<>();
            rows.put(mainHeader, Collections.<SessionSummaryListItem>emptyList());
            // Each of these sections holds exactly one item, a SessionSummaryListItemList wrapping
            // its rows. Chart and polar items are put in directly, which is where getItems looks
            // for them by type.
            rows.put(detailsSectionHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(detailsItems)));
            rows.put(techniqueSectionHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(techniqueItems)));
            rows.put(averageSectionHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(averageItems)));
            rows.put(peakSectionHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(peakItems)));
            rows.put(otherSectionHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(otherItems)));

            if (testSectionHeader != null) {
                // The test title and details are turned into plain strings for the wrapping list's
                // heading; a null label or value stays null.
                final String title = (sessionTestTitle.getTitle() != null) ? sessionTestTitle.getTitle().toString() : null;
                final String details = (sessionTestTitle.getDetails() != null) ? sessionTestTitle.getDetails().toString() : null;
                rows.put(testSectionHeader, Collections.<SessionSummaryListItem>singletonList(
                        new SessionSummaryListItemList(title, details, testDetailsItems)));
            }

            if (hasPolar && polarSectionHeader != null) {
                rows.put(polarSectionHeader, polarItems);
            }

            rows.put(chartsSectionHeader, chartsItems);
        }

        return create(rows);

    }

    /**
     * Segments follow the map's ascending header order. Each item list and the segment list are
     * wrapped unmodifiable, so later changes go only through item setters such as setValuePoints.
     */
    public static SessionSummaryDataSource create(SortedMap<SessionSummaryListHeader, List<SessionSummaryListItem>> rows) {
        List<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>> segments = new ArrayList<>();
        for (SessionSummaryListHeader header : rows.keySet()) {
            List<SessionSummaryListItem> items = rows.get(header);
            segments.add(new DataSourceSegment<>(header, Collections.unmodifiableList(items)));
        }
        return new SessionSummaryDataSource(Collections.unmodifiableList(segments));
    }

    /**
     * Outside subclasses, instances are made only through the static factories; the segments go
     * straight to the superclass.
     */
    protected SessionSummaryDataSource(List<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>> segments) {
        super(segments);
    }

    /**
     * Returns false without changes until the wrapper is fully loaded. Otherwise it builds power,
     * cadence and optional HR and polar series from the sampled laps, sets them on the existing
     * chart and polar items, and returns true. Its targets are found by item type, so it expects a
     * data source built by create.
     */
    public boolean enrichDataSource(SessionWrapper sessionWrapper) {
        if (!sessionWrapper.isFullyLoaded()) {
            return false;
        }

        RSession session = sessionWrapper.getSession();
        RSessionSummary summary = session.getSummary();

        List<ValuePoint> powerPoints = new LinkedList<>();
        List<ValuePoint> cadencePoints = new LinkedList<>();
        // The HR and polar series are null when the session has no positive average HR or no polar
        // data, the same conditions under which create adds those items. A null list makes the
        // loop skip that series.
        List<ValuePoint> hrPoints = (summary.getHrAvg() != null && (summary.getHrAvg() > 0)) ? new LinkedList<ValuePoint>() : null;
        List<PolarData> polarData = sessionWrapper.hasPolarData() ? new LinkedList<PolarData>() : null;

        int idx = 0;
        int skippedPolarDataLapsCount = 0;
        float sampleRate = 1;
        // sampleCurrentIdx is a float so fractional steps add up. Truncating it each lap gives the
        // next lap index to read.
        float sampleCurrentIdx = 0;

        // Only the polar series is thinned. Power, cadence and HR get one point for every lap that
        // has a time.
        List<RSessionLapData> sampledLaps = SessionService.SessionUtils.getSampledRevolutions(session);
        final int revNbr = sampledLaps.size();
        if (revNbr > 30) {
            // Above 30 laps the step is revNbr / 29. For example, 59 laps give about 2.03, so laps
            // 0, 2, 4, 6 and so on are read, about 30 in all, with the last lap always read.
            sampleRate = revNbr / 29f;
        }

        for (RSessionLapData rev : sampledLaps) {
            Integer timeInSessionS = rev.retrieveTimeAccumulated();

            // A lap without accumulated time is left out of every series. idx still advances, so
            // it counts every lap and the idx == revNbr - 1 last-lap check matches the last lap.
            if (timeInSessionS == null) {
                TLog.w(new NonfatalBellevelException("rev.retrieveTimeAccumulated() return NULL value."), "rev.retrieveTimeAccumulated() return NULL value.");
                idx++;
                continue;
            }

            // Power
            {
                // Each series uses accumulated session seconds as x and the lap value rounded to
                // an int as y.
                long x = timeInSessionS;
                int y = (int) Math.round(rev.getPower());
                ValuePoint valuePoint = new ValuePoint(x, y);
                powerPoints.add(valuePoint);
            }

            // Cadence
            {
                long x = timeInSessionS;
                int y = (int) Math.round(rev.getCadence());
                ValuePoint valuePoint = new ValuePoint(x, y);
                cadencePoints.add(valuePoint);
            }

            // HR
            if (hrPoints != null) {
                Double hr = rev.getHeartrate();
                // A missing or non-positive HR sample is plotted as 0 rather than dropped, so the
                // HR series has one point per timed lap like power and cadence.
                int y = (hr != null && hr > 0) ? (int) Math.round(hr) : 0;
                ValuePoint valuePoint = new ValuePoint(timeInSessionS, y);
                hrPoints.add(valuePoint);
            }

            // Polar data is loaded only for a sampled subset of laps; a lap without data is retried on the next one
            if (polarData != null) {
                // A lap is read when it has reached the next sample index, when an earlier read
                // found no data, or when it is the last lap. Because the test is >= rather than
                // ==, a sample slot whose lap was skipped for missing time passes to the next lap.
                int sampleIdx = (int) sampleCurrentIdx;
                boolean loadLapData = idx >= sampleIdx || skippedPolarDataLapsCount > 0 || idx == revNbr - 1;
                if (loadLapData) {
                    PolarData lapData = SessionService.SessionUtils.getPolarData(rev);
                    if (lapData != null) {
                        polarData.add(lapData);
                        // The sample index moves forward only on laps at or past it, so a catch-up
                        // read after an empty lap does not shift the sampling grid.
                        if(idx >= sampleIdx) {
                            sampleCurrentIdx += sampleRate;
                        }
                        // Each successful read pays back one missed read; e.g. after two empty
                        // laps in a row, every following lap is read until two of them return
                        // data.
                        skippedPolarDataLapsCount = Math.max(skippedPolarDataLapsCount-1, 0);
                    }
                    else {
                        skippedPolarDataLapsCount++;
                    }
                }
            }

            idx++;
        }

        // The items found here are changed in place through their setters; no new data source is
        // built.
        List<SessionSummaryListItem> graphsItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.GRAPH);
        List<SessionSummaryListItem> polarItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.POLAR);
        for (SessionSummaryListItem item : graphsItems) {
            SessionSummaryListGraphItem graph = (SessionSummaryListGraphItem) item;
            // Graph types without a matching series are left untouched.
            switch (graph.getGraphType()) {
                case POWER:
                    graph.setValuePoints(powerPoints);
                    break;
                case HR:
                    // An HR chart with no HR series gets an empty list rather than null.
                    graph.setValuePoints((hrPoints != null) ? hrPoints : Collections.<ValuePoint>emptyList());
                    break;
                case CADENCE:
                    graph.setValuePoints(cadencePoints);
                    break;
                default:
                    break;
            }
        }

        // Only the first polar item receives data, and create adds at most one.
        if (!polarItems.isEmpty()) {
            SessionSummaryListPolarItem polarItem = (SessionSummaryListPolarItem) polarItems.get(0);
            polarItem.setPolarData((polarData != null) ? polarData : Collections.<PolarData>emptyList());
        }

        return true;
    }

    /**
     * Loaded means at least one chart exists and every chart has a non-empty point list, and so
     * does every polar item if there are any. A session with no timed laps keeps empty power
     * points, so this stays false even after enrichDataSource returns true.
     */
    public boolean isFullyLoaded() {
        List<SessionSummaryListItem> graphsItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.GRAPH);
        List<SessionSummaryListItem> polarItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.POLAR);
        // With no chart items, as in a data source built without a summary, the result is always
        // false.
        if (graphsItems.isEmpty()) {
            return false;
        }
        for (SessionSummaryListItem item : graphsItems) {
            SessionSummaryListGraphItem graph = (SessionSummaryListGraphItem) item;
            if (graph.getValuePoints().isEmpty()) {
                return false;
            }
        }

        if (!polarItems.isEmpty()) {
            for (SessionSummaryListItem item : polarItems) {
                SessionSummaryListPolarItem polar = (SessionSummaryListPolarItem) item;
                if (polar.getPolarData().isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Scans every position and keeps the non-header items whose type equals the given one. The
     * unchecked cast types the list for the caller but checks no element, so callers cast each
     * item, as enrichDataSource does.
     */
    @SuppressWarnings("unchecked")
    private <T extends SessionSummaryListItem> List<T> getItems(SessionSummaryListItem.SessionDetailsCellDataType type) {
        List<SessionSummaryListItem> items = new LinkedList<>();
        for (int i=0; i < getCount(); i++) {
            // Headers are skipped before the cast, because only the item positions are treated as
            // SessionSummaryListItem.
            if (getItemType(i) != ListAdapterDataSource.ItemType.HEADER) {
                SessionSummaryListItem item = (SessionSummaryListItem) getItem(i);
                if (item.getType() == type) {
                    items.add(item);
                }
            }
        }
        return (List<T>) Collections.unmodifiableList(items);
    }

}
