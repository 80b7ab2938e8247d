/*
 * Turns a recorded session into the ordered sections of a summary list: a main header, optional
 * test results, optional power and heart-rate zone sections, session details, technique, average
 * and peak metrics, other totals, an optional polar chart and a charts section.
 * create(SessionWrapper, ...) reads the session summary once and builds every text row, but the
 * chart and polar items start with empty data. enrichDataSource later fills those items in place
 * from the sampled revolutions, once the wrapper reports it is fully loaded. isFullyLoaded then
 * reports whether that second pass produced data for every chart. Both later methods find their
 * items through getItems, which walks the flattened adapter positions inherited from
 * SegmentsListAdapterDataSource.
 */
package com.bellevel.powerapp.ui.main.sessionDetails;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.bellevel.chart.model.ValuePoint;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.DateUtils;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.adapter.datasource.DataSourceSegment;
import com.bellevel.powerapp.core.adapter.datasource.ListAdapterDataSource;
import com.bellevel.powerapp.core.adapter.datasource.SegmentsListAdapterDataSource;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.SessionWrapper;
import com.bellevel.powerapp.core.model.TestOutcomePowerZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListGraphItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItem;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemHrZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemList;
import com.bellevel.powerapp.core.model.list.SessionSummaryListItemPowerZones;
import com.bellevel.powerapp.core.model.list.SessionSummaryListMainHeader;
import com.bellevel.powerapp.core.model.list.SessionSummaryListPolarItem;
import com.bellevel.powerapp.core.model.mapper.TestOutcomePowerZonesMapper;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;
import com.bellevel.powerapp.core.model.test.FireFitTestPointsCalculator;
import com.bellevel.powerapp.core.model.test.TestCalculation;
import com.bellevel.powerapp.core.model.test.TrainingTest;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.util.RevolutionSampler;
import com.bellevel.powerapp.core.util.SessionUtils;
import com.bellevel.ui.WorkoutResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Items inside segments stay mutable after construction; only the lists holding them are wrapped
 * unmodifiable, and that is what lets enrichDataSource attach chart data later.
 */
public class SessionSummaryDataSource extends SegmentsListAdapterDataSource<SessionSummaryListHeader, SessionSummaryListItem> {

    /**
     * Holds no segments at all, so getItems finds nothing and isFullyLoaded returns false for it.
     */
    public static SessionSummaryDataSource createEmptyDataSource() {
        return new SessionSummaryDataSource(Collections.<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>>emptyList());
    }

    /**
     * Each section header takes its index from sectionsCounter, which rises by one for every
     * header created, including zone headers whose section is later left out of the map. The main
     * header has index 0 and the test results header, when present, index 1. Sections go into a
     * TreeMap, so their order comes from how SessionSummaryListHeader compares, not from the order
     * of the put calls below.
     */
    public static SessionSummaryDataSource create(SessionWrapper wrapper, Context context, MeasurementFormatter measurementFormatter) {
        RSession session = wrapper.getSession();
        RSessionSummary summary = session.getSummary();

        Integer sportIcon = WorkoutResourceUtils.getDrawableResource(wrapper.getIcon());
        String sessionTitle = wrapper.getTitle();
        String sessionStartDate = DateUtils.formatSessionStartDateTime(wrapper.getStartedDate());
        // The link is passed only for uploaded sessions; otherwise the header gets null and both
        // trailing flags are false.
        String uploadUrl = wrapper.isUploaded() ? session.getHubSessionLink() : null;
        SessionSummaryListMainHeader summaryHeader = new SessionSummaryListMainHeader(0, sportIcon, sessionTitle,
                sessionStartDate, uploadUrl, wrapper.isUploaded(), wrapper.isUploaded());

        // Without a summary there are no metrics, so the result holds only the main header with no
        // rows and no chart items for enrichDataSource to fill.
        if (summary == null) {
            SortedMap<SessionSummaryListHeader, List<SessionSummaryListItem>> singleItemMap = new TreeMap<>();
            singleItemMap.put(summaryHeader, Collections.<SessionSummaryListItem>emptyList());
            return create(singleItemMap);
        }

        int sectionsCounter = 0;

        SessionSummaryListHeader testResultsHeader = null;
        List<SessionSummaryListItem> testResultsItems = null;
        SessionSummaryListItem testResultsTestTypeItem = null;

        // Test outcomes are stored as a string; a null or empty string means there is no test, and
        // the whole test results section is skipped.
        if (!TextUtils.isEmpty(summary.getTestOutcomes())) {
            sectionsCounter++;  // index 1

            String titleTestResults = context.getString(R.string.test_results_title);
            testResultsHeader = new SessionSummaryListHeader(sectionsCounter, titleTestResults);

            testResultsItems = new LinkedList<>();

            String testResultsTestTypeTitle = context.getString(R.string.label_test);
            String testResultsTestTypeDetails = summary.getTestTitle();
            // This row is never added to testResultsItems; its title and details become the title
            // and details of the SessionSummaryListItemList built for the section near the end.
            testResultsTestTypeItem = new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, testResultsTestTypeTitle, testResultsTestTypeDetails);

            //unpack values into calculations
            Map<TestCalculation, String> mapResultTestCalculationStringValue =
                    SessionUtils.getTestOutcomes(summary.getTestOutcomes());

            // A null or empty map leaves testResultsItems empty, so the section still appears,
            // carrying only the test type title and details.
            if(mapResultTestCalculationStringValue != null && !mapResultTestCalculationStringValue.isEmpty()){
                //flags for special test types
                boolean isMin3Calc = mapResultTestCalculationStringValue.containsKey(TestCalculation.FIREFIT_POINTS);
                // isMin3Calc is true when FIREFIT_POINTS is among the outcomes and drives the
                // MIN3_PKG remapping below; isA3Calc gates how A3_RESULT is shown.
                boolean isA3Calc = mapResultTestCalculationStringValue.containsKey(TestCalculation.A3_POINTS);

                List<SessionSummaryListItem> testCalculationSummaryListItems = new ArrayList<>(mapResultTestCalculationStringValue.keySet().size());
                // Each outcome yields one row, plus one derived row for the VO2, SEC30_MAX_5S and
                // SEC30_AVG_POWER cases when a weight is known. Rows are collected here and sorted
                // by title before joining the section.
                for(TestCalculation calcKey : mapResultTestCalculationStringValue.keySet()){
                    String rawValue = mapResultTestCalculationStringValue.get(calcKey);
                    String testValue = rawValue;
                    boolean shouldDrawAbsolutePower = false;
                    boolean shouldDrawPerKilo = false;
                    boolean shouldDrawPowerToMassRatio = false;

                    //try to parse it before we modify it!
                    try{
                        // If the raw string is numeric, uiOutputValue formats it for display;
                        // otherwise testValue keeps the raw string and only a warning is logged.
                        testValue = calcKey.uiOutputValue(Double.parseDouble(rawValue), context);
                    }catch(NumberFormatException e){
                        TLog.w(e, "Error while parsing test outcome.");
                    }

                    String uiMetric = calcKey.outputMetric(context);
                    CharSequence displayValue = testValue;
                    // With a unit, displayValue becomes "value unit". For example, testValue "42"
                    // and unit "X" give "42 X". testValue itself stays without the unit, and the
                    // coloring and number parsing below rely on that.
                    if(!CommonUtils.isNullOrEmpty(uiMetric)){
                        displayValue = String.format("%s %s", testValue, uiMetric);
                    }
                    // The remap happens after displayValue was built, so the shown value and unit
                    // still come from MIN3_PKG while the title and the switch branch use
                    // FIREFIT_PKG.
                    if(isMin3Calc && TestCalculation.MIN3_PKG.equals(calcKey)){
                        //for FireFit tests MIN3_PKG is shown as FIREFIT_PKG
                        calcKey = TestCalculation.FIREFIT_PKG;
                    }
                    // Outcomes that format to an empty string produce no row at all.
                    if(!TextUtils.isEmpty(testValue)){
                        switch(calcKey){
                            case FIREFIT_POINTS:
                            case FIREFIT_PKG:
                                double value;
                                try{
                                    // Parses rawValue, not the formatted testValue, so the
                                    // thresholds apply to the stored number. If rawValue is not
                                    // numeric, the break leaves the switch and the row is still
                                    // added, only without color.
                                    value = Double.parseDouble(rawValue);
                                }catch(NumberFormatException e){
                                    break;
                                }
                                //special case!
                                //for FIREFIT_PKG we will need to parse number of points for this value
                                if(!TestCalculation.FIREFIT_POINTS.equals(calcKey)){
                                    value = new FireFitTestPointsCalculator().getPoints(value).intValue();
                                }

                                int stringColor;
                                // Points of 70 or more rate GOOD, 30 up to below 70 rate OK, and
                                // anything lower rates BAD; for example, 45 points gives OK.
                                boolean valueAsGoodOrBetter = CommonUtils.compareDouble(value, 70d) >= 0;
                                boolean valueAsOK = CommonUtils.compareDouble(value, 30d) >= 0;

                                if(valueAsGoodOrBetter){
                                    stringColor = ValueState.GOOD.getColor();
                                }else if(valueAsOK){
                                    stringColor = ValueState.OK.getColor();
                                }else stringColor = ValueState.BAD.getColor();

                                SpannableString colorString = new SpannableString(displayValue);
                                // The span covers only testValue's characters, so in "42 X" just
                                // "42" is colored and the unit keeps the default color.
                                colorString.setSpan(new ForegroundColorSpan(stringColor), 0, testValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                displayValue = colorString;
                                break;
                            case MIN3_VO2:
                            case SUBMAX_VO2:
                            case MAXRAMP_VO2:
                                // These outcomes get the absolute wording in their title and a
                                // second row with the value made relative to body weight.
                                shouldDrawAbsolutePower = true;
                                break;
                            case SEC30_MAX_5S:
                                shouldDrawPerKilo = true;
                                break;
                            case A3_RESULT:
                                if(isA3Calc){
                                    try{
                                        // The stored value is rounded, so anything from 0.5 up to
                                        // below 1.5 shows standard_met and any other number shows
                                        // standard_not_met. Without A3_POINTS in the map, the
                                        // formatted value is shown instead.
                                        displayValue = Math.round(Double.parseDouble(rawValue)) == 1 ? context.getString(R.string.standard_met) : context.getString(R.string.standard_not_met);
                                    }catch(NumberFormatException e){
                                        TLog.w(e, "Error while parsing test outcome.");
                                    }
                                }
                                break;
                            case SEC30_AVG_POWER:
                                shouldDrawPowerToMassRatio = true;
                                break;
                        }

                        // The label comes from calcKey after any remap, so a remapped MIN3_PKG row
                        // is titled as FIREFIT_PKG.
                        String testCalculationTitle = calcKey.outputLabel(context);
                        if(shouldDrawAbsolutePower){
                            testCalculationTitle = String.format(context.getString(R.string.output_title_absolute), testCalculationTitle);
                        }

                        testCalculationSummaryListItems.add(
                                new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, testCalculationTitle,  displayValue));

                        // The number is taken from the formatted testValue, so the derived rows
                        // start from the displayed number rather than rawValue; when this yields
                        // null, no derived row is added.
                        Double value = CommonUtils.safeGetDouble(testValue);
                        Double weight = summary.getWeight();
                        if(shouldDrawAbsolutePower && value != null && weight != null){
                            // TrainingTest.relativeVo2Max turns the absolute value into a
                            // per-weight value; a null or non-positive result is left out rather
                            // than shown.
                            value = TrainingTest.relativeVo2Max(value, weight);
                            if(value != null &&  value > 0d){
                                String title = String.format(context.getString(R.string.test_output_title_relative), calcKey.outputLabel(context));
                                String details = String.format(context.getString(R.string.test_results_details_v02max), value, uiMetric);
                                testCalculationSummaryListItems.add(
                                        new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, title,  details));
                            }
                        }
                        if(shouldDrawPerKilo && value != null && weight != null){
                            // Plain division by the summary weight. For example, 900 with a weight
                            // of 75 gives 12.0 for the five-second maximum row.
                            value = value / weight;
                            String title = context.getString(R.string.five_secs_max);
                            String details = String.format(context.getString(R.string.power_kg_metric), value);
                            testCalculationSummaryListItems.add(
                                    new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, title,  details));
                        }

                        if(shouldDrawPowerToMassRatio && value != null && weight != null){
                            // Same division as above, shown as the power-to-mass ratio for
                            // SEC30_AVG_POWER.
                            value = value / weight;
                            String title = context.getString(R.string.power_mass_ratio);
                            String details = String.format(context.getString(R.string.power_mass_ratio_unit), value);
                            testCalculationSummaryListItems.add(
                                    new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT, title,  details));
                        }
                    }
                }
                // Sorts by title text ignoring case, so a derived row lands wherever its title
                // falls alphabetically rather than next to its source row.
                Collections.sort(testCalculationSummaryListItems, new Comparator<SessionSummaryListItem>() {
                    @Override
                    public int compare(SessionSummaryListItem o1, SessionSummaryListItem o2) {
                        String arg0Title = o1.getTitle() != null ? o1.getTitle().toString() : null;
                        String arg1Title = o2.getTitle() != null ? o2.getTitle().toString() : null;
                        return String.CASE_INSENSITIVE_ORDER.compare(arg0Title, arg1Title);
                    }
                });
                testResultsItems.addAll(testCalculationSummaryListItems);
            }
        }

        // The current user's power metric only picks the titles of the two zone sections: MMP
        // selects the mmp and mhr strings, and any other value the ftp and thr strings.
        PowerMetric powerMetric = UserService.getInstance().getCurrentUser().getPowerMetric();
        // Zones are read from the same outcome string as the test results. The two generate
        // methods return null when the mapped result is missing or has no zones of that kind, and
        // a null leaves that section out of the map while its header index stays used.
        TestOutcomePowerZones testOutcomePowerZones = new TestOutcomePowerZonesMapper().fromJsonString(summary.getTestOutcomes());
        SessionSummaryListHeader powerZonesHeader = new SessionSummaryListHeader(++sectionsCounter,
                context.getString(powerMetric == PowerMetric.MMP ? R.string.new_power_zone_mmp : R.string.new_power_zone_ftp));
        SessionSummaryListHeader hrZonesHeader = new SessionSummaryListHeader(++sectionsCounter,
                context.getString(powerMetric == PowerMetric.MMP ? R.string.new_power_zone_mhr : R.string.new_power_zone_thr));
        SessionSummaryListItemPowerZones sessionSummaryListItemPowerZones = generatePowerZonesSection(testOutcomePowerZones);
        SessionSummaryListItemHrZones sessionSummaryListItemHrZones = generateHrZonesSection(testOutcomePowerZones);

        SessionSummaryListHeader mainHeader = summaryHeader;

        SessionSummaryListHeader sessionDetailsHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.label_session_details));
        List<SessionSummaryListItem> sessionDetailsItems = new ArrayList<>(2);
        sessionDetailsItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_detail_item_title_time),
                DateUtils.formatSecondsAsTime(SessionUtils.getTime(session), true, context)));

        // SessionUtils works from the session itself here, while most later rows read the summary.
        double totalDistance = SessionUtils.getDistance(session);

        sessionDetailsItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_distance),
                measurementFormatter.formatDistance(context, totalDistance))
        );

        SessionSummaryListHeader techniqueHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.label_technique));
        List<SessionSummaryListItem> techniqueItems = new ArrayList<>(6);
        // getBalanceAvg is shown as the left share in percent, and the right share is the
        // remainder. For example, 52.4 rounds to 52 and shows "52% / 48%".
        int balanceLeft = (int) Math.round(summary.getBalanceAvg());
        techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_technique_balance),
                String.format("%1$d%% / %2$d%%", balanceLeft, 100 - balanceLeft)));

        // The three pedal effectiveness rows appear only when the summary has a score; each score
        // is rounded to a whole number.
        RawRevolution.PedalEffectivenessScore pes = summary.getPedalEffectivenessScore();
        if (pes != null) {
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                    context.getString(R.string.pedal_eff_score),
                    String.format("%d", Math.round(pes.getCombinedScore())))
            );
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                    context.getString(R.string.pedal_eff_score_left),
                    String.format("%d", Math.round(pes.getLeftScore())))
            );
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                    context.getString(R.string.pedal_eff_score_right),
                    String.format("%d", Math.round(pes.getRightScore())))
            );
        }

        // A side counts as set only when both its angle and its force are present, and the angle
        // rows and the polar chart's peak-force samples need both sides set.
        boolean anglePeakForceLeftAvgSet =
                summary.getAnglePeakForceLeftAvg() != null && summary.getAnglePeakForceLeftNewtonsAvg() != null;
        boolean anglePeakForceRightAvgSet =
                summary.getAnglePeakForceRightAvg() != null && summary.getAnglePeakForceRightNewtonsAvg() != null;
        if (anglePeakForceLeftAvgSet && anglePeakForceRightAvgSet) {
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                    context.getString(R.string.angle_peak_force_left),
                    String.format("%d\u00B0", Math.round(summary.getAnglePeakForceLeftAvg())))
            );
            techniqueItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                    context.getString(R.string.angle_peak_force_right),
                    String.format("%d\u00B0", Math.round(summary.getAnglePeakForceRightAvg() - 180)))
            );
        }

        SessionSummaryListHeader avgHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.session_summary_header_avg_metrics));
        List<SessionSummaryListItem> avgItems = new ArrayList<>(5);

        // Heart rate and power per kilo show the unset strings unless their value is present and
        // above zero, while power, cadence and speed are formatted straight from the summary.
        String hrAvgString = context.getString(R.string.bpm_unset);
        if (summary.getHrAvg() != null && summary.getHrAvg() > 0d) {
            hrAvgString = String.format(context.getString(R.string.bpm_set), Math.round(summary.getHrAvg()));
        }
        String hrKgString = context.getString(R.string.power_kg_unset);
        if (summary.getPowerKgAvg() != null && summary.getPowerKgAvg() > 0d) {
            // Power per kilo is passed unrounded to its format string, unlike power and cadence,
            // which are rounded to whole numbers first.
            hrKgString = String.format(context.getString(R.string.power_kg_set), summary.getPowerKgAvg());
        }
        avgItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_avg_item_avg_power),
                String.format(context.getString(R.string.power_set), Math.round(summary.getPowerAvg())))
        );
        avgItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_avg_item_avg_hr),
                hrAvgString)
        );
        avgItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_avg_item_avg_cadence),
                String.format(context.getString(R.string.rpm_set), Math.round(summary.getCadenceAvg())))
        );
        avgItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_avg_item_avg_power_per_kg),
                hrKgString)
        );

        double avgSpeed = summary.getSpeedAvg();
        String avgSpeedFormatted = measurementFormatter.formatSpeedLong(context, avgSpeed);
        avgItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.session_avg_item_avg_speed),
                avgSpeedFormatted));


        SessionSummaryListHeader maxHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.peak_metrics_label));
        List<SessionSummaryListItem> maxItems = new ArrayList<>(5);

        // Peak values follow the same unset rules as the averages above.
        String hrMaxString = context.getString(R.string.bpm_unset);
        if (summary.getHrMax() != null && summary.getHrMax() > 0d) {
            hrMaxString = String.format(context.getString(R.string.bpm_set), Math.round(summary.getHrMax()));
        }
        String hrKgMaxString = context.getString(R.string.power_kg_unset);
        if (summary.getPowerKgMax() != null && summary.getPowerKgMax() > 0d) {
            hrKgMaxString = String.format(context.getString(R.string.power_kg_set), summary.getPowerKgMax());
        }
        maxItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_peak_power),
                String.format(context.getString(R.string.power_set), Math.round(summary.getPowerMax())))
        );
        maxItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_peak_hr),
                hrMaxString)
        );
        maxItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_peak_cadence),
                String.format(context.getString(R.string.rpm_set), Math.round(summary.getCadenceMax())))
        );
        maxItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.peak_power_kg),
                hrKgMaxString)
        );

        double maxSpeed = summary.getSpeedMax();
        String maxSpeedFormatted = measurementFormatter.formatSpeedLong(context, maxSpeed);
        maxItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.peak_speed),
                maxSpeedFormatted));


        SessionSummaryListHeader otherHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.session_summary_list_header_other));
        List<SessionSummaryListItem> otherItems = new ArrayList<>(3);

        // Energy at or below 0.1 is shown as 0, anything larger is rounded; for example, 12.6
        // shows 13.
        int energy = summary.getEnergy() > 0.1 ? (int) Math.round(summary.getEnergy()) : 0;
        // The lap count comes from the session itself, not from its summary.
        otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_laps),
                String.valueOf(session.retrieveLapsCount()))
        );
        otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_revolutions),
                String.valueOf(summary.getRevolutions()))
        );
        otherItems.add(new SessionSummaryListItem(SessionSummaryListItem.SessionDetailsCellDataType.TEXT,
                context.getString(R.string.label_calories),
                String.format(context.getString(R.string.kcal_set), energy)));


        SessionSummaryListHeader polarChartHeader = null;
        List<SessionSummaryListPolarItem> polarItems = null;
        // The polar section exists only when the wrapper reports polar data, and its single item
        // starts with an empty PolarData list that enrichDataSource fills.
        if (wrapper.hasPolarData()) {
            polarItems = new ArrayList<>(1);
            polarChartHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.session_summary_polar_chart));

            RawRevolution.Sample leftPeakForceSample = null;
            RawRevolution.Sample rightPeakForceSample = null;
            // Each peak-force sample pairs a side's average angle with its average force; when
            // either side is incomplete, both samples stay null.
            if (anglePeakForceLeftAvgSet && anglePeakForceRightAvgSet) {
                leftPeakForceSample = new RawRevolution.Sample(
                        summary.getAnglePeakForceLeftAvg().floatValue(),
                        summary.getAnglePeakForceLeftNewtonsAvg().intValue()
                );
                rightPeakForceSample = new RawRevolution.Sample(
                        summary.getAnglePeakForceRightAvg().floatValue(),
                        summary.getAnglePeakForceRightNewtonsAvg().intValue()
                );
            }
            SessionSummaryListPolarItem polarItem = new SessionSummaryListPolarItem(
                    summary.getBalanceAvg(), Collections.<PolarData>emptyList(), pes,
                    leftPeakForceSample, rightPeakForceSample);
            polarItems.add(polarItem);
        }

        // Power and cadence graphs are always created, and a heart-rate graph only when average
        // heart rate is above zero. Each graph is passed the summary maximum for its metric and
        // the summary time, and it starts with an empty point list that enrichDataSource supplies.
        SessionSummaryListHeader summaryChartHeader = new SessionSummaryListHeader(++sectionsCounter, context.getString(R.string.session_summary_charts));
        List<SessionSummaryListGraphItem> graphItems = new ArrayList<>(3);
        graphItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.POWER,
                context.getString(R.string.label_power), summary.getPowerMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));
        // The same condition in enrichDataSource decides whether heart-rate points are collected,
        // which keeps the graph and its data in step.
        if (summary.getHrAvg() != null && summary.getHrAvg() > 0d) {
            graphItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.HR,
                    context.getString(R.string.label_hr), summary.getHrMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));
        }
        graphItems.add(new SessionSummaryListGraphItem(SessionSummaryListGraphItem.Type.CADENCE,
                context.getString(R.string.label_cadence), summary.getCadenceMax(), summary.getTime(), Collections.<ValuePoint>emptyList()));

        SortedMap<SessionSummaryListHeader, List<SessionSummaryListItem>> items = new TreeMap<>();
        // The main header carries no rows of its own.
        items.put(mainHeader, Collections.<SessionSummaryListItem>emptyList());
        if(sessionSummaryListItemPowerZones != null){
            items.put(powerZonesHeader, Collections.<SessionSummaryListItem>singletonList(sessionSummaryListItemPowerZones));
        }

        if(sessionSummaryListItemHrZones != null){
            items.put(hrZonesHeader, Collections.<SessionSummaryListItem>singletonList(sessionSummaryListItemHrZones));
        }

        // Each text section is wrapped into a single SessionSummaryListItemList row holding all of
        // its rows.
        items.put(sessionDetailsHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(sessionDetailsItems)));
        items.put(techniqueHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(techniqueItems)));
        items.put(avgHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(avgItems)));
        items.put(maxHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(maxItems)));
        items.put(otherHeader, Collections.<SessionSummaryListItem>singletonList(new SessionSummaryListItemList(otherItems)));

        if(testResultsHeader != null) {
            // testResultsTestTypeItem is assigned together with testResultsHeader, so it is
            // non-null whenever this branch runs.
            String title = testResultsTestTypeItem.getTitle() != null ? testResultsTestTypeItem.getTitle().toString() : null;
            String details = testResultsTestTypeItem.getDetails() != null ? testResultsTestTypeItem.getDetails().toString() : null;
            SessionSummaryListItemList item = new SessionSummaryListItemList(title, details, testResultsItems);
            items.put(testResultsHeader, Collections.<SessionSummaryListItem>singletonList(item));

        }
        if(polarChartHeader != null) {
            // The double cast through List<?> is needed because a list of a subtype is not a
            // List<SessionSummaryListItem> in Java generics, even though each element is a
            // SessionSummaryListItem subtype.
            items.put(polarChartHeader, (List<SessionSummaryListItem>)(List<?>)polarItems);
        }
        items.put(summaryChartHeader, (List<SessionSummaryListItem>)(List<?>)graphItems);
        return create(items);
    }

    /**
     * Returns null when there is no outcome or it has no heart-rate zones, and create then leaves
     * the section out.
     */
    private static SessionSummaryListItemHrZones generateHrZonesSection(TestOutcomePowerZones outcome) {
        if (outcome != null && outcome.hasHrZones()) {
            return new SessionSummaryListItemHrZones(outcome);
        } else {
            return null;
        }
    }

    /**
     * Returns null when there is no outcome or it has no power zones, and create then leaves the
     * section out.
     */
    private static SessionSummaryListItemPowerZones generatePowerZonesSection(TestOutcomePowerZones outcome) {
        if(outcome != null && outcome.hasPowerZones()) {
            return new SessionSummaryListItemPowerZones(outcome);
        } else {
            return null;
        }
    }

    /**
     * Iterates the keys of a SortedMap, so the segments follow the headers' sort order. Each item
     * list and the segment list are wrapped unmodifiable, so rows cannot be added or removed
     * later, though the items themselves can still change.
     */
    public static SessionSummaryDataSource create(SortedMap<SessionSummaryListHeader, List<SessionSummaryListItem>> items) {
        List<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>> segments = new ArrayList<>();
        for (SessionSummaryListHeader key : items.keySet()) {
            List<SessionSummaryListItem> mockedItems = items.get(key);
            segments.add(new DataSourceSegment<>(key, Collections.unmodifiableList(mockedItems)));
        }
        return new SessionSummaryDataSource(Collections.unmodifiableList(segments));
    }

    protected SessionSummaryDataSource(List<DataSourceSegment<SessionSummaryListHeader, SessionSummaryListItem>> segments) {
        super(segments);
    }

    /**
     * Fills the chart and polar items that create left empty, using the session's sampled
     * revolutions. Returns false without changing anything when the wrapper is not fully loaded,
     * and true after filling. Meant for a source built by create(SessionWrapper, ...) for the same
     * session, since its heart-rate and polar conditions mirror the ones used there.
     */
    public boolean enrichDataSource(SessionWrapper sessionWrapper) {
        if (!sessionWrapper.isFullyLoaded()) {
            return false;
        }
        RSessionSummary summary = sessionWrapper.getSession().getSummary();
        List<ValuePoint> powerPoints = new LinkedList<>();
        List<ValuePoint> cadencePoints = new LinkedList<>();

        List<ValuePoint> hrPoints = null;
        Double hrAverage = summary.getHrAvg();
        // Heart-rate points are collected only when average heart rate is above zero, matching
        // when create adds the heart-rate graph.
        if (hrAverage != null && summary.getHrAvg() > 0d) {
            hrPoints = new LinkedList<>();
        }

        List<PolarData> polarDataPoints = null;
        if (sessionWrapper.hasPolarData()) {
            polarDataPoints = new LinkedList<>();
        }

        // polarIndex is the next revolution index at which a polar sample is due, update is the
        // step between due indexes, and polarSkipS counts failed polar reads still owed a retry on
        // later revolutions.
        int polarSkipS = 0;
        int allRevolutions = 0;
        float update = 1;
        float polarIndex = 0;
        List<RSessionLapData> sampledRevolutions = RevolutionSampler.getSampledRevolutions(sessionWrapper.getSession());
        int revolutions = sampledRevolutions.size();
        // with many revolutions, take polar samples at evenly spaced indexes
        if (revolutions > 30) {
            // For example, 59 revolutions give a step of about 2.03, so samples fall due at
            // indexes 0, 2, 4, 6 and so on. With 30 or fewer revolutions, the step stays 1 and
            // every revolution is tried.
            update = revolutions / 29.0F;
        }

        for (RSessionLapData rev : sampledRevolutions) {
            Integer timeAccumulated = rev.retrieveTimeAccumulated();
            // A revolution without accumulated time is skipped entirely. allRevolutions still
            // advances, so it counts every revolution and the last-revolution check matches.
            if (timeAccumulated == null) {
                String message = "rev.retrieveTimeAccumulated() return NULL value.";
                TLog.w(new NonfatalBellevelException(message), message);
                allRevolutions++;
                continue;
            }
            // Accumulated time is the x value of every series, so the power, cadence and
            // heart-rate points share their x positions.
            long x = timeAccumulated;
            ValuePoint powerVP = new ValuePoint(x, (int) Math.round(rev.getPower()));
            ValuePoint cadenceVP = new ValuePoint(x, (int) Math.round(rev.getCadence()));
            powerPoints.add(powerVP);
            cadencePoints.add(cadenceVP);

            if (hrPoints != null) {
                Double hr = rev.getHeartrate();
                int y;
                // A missing or non-positive heart rate is plotted as 0 instead of being skipped,
                // so the heart-rate series has a point for every revolution that has a time.
                if (hr != null && hr > 0) {
                    y = (int) Math.round(hr);
                } else {
                    y = 0;
                }
                hrPoints.add(new ValuePoint(x, y));
            }

            // A revolution is tried for polar data when its index has reached the next due index,
            // when earlier reads failed and are owed a retry, or when it is the last revolution.
            if (polarDataPoints != null && (allRevolutions >= (int) polarIndex || polarSkipS > 0 || allRevolutions == revolutions - 1)) {
                PolarData polarData = SessionUtils.getPolarData(rev);
                if (polarData != null) {
                    polarDataPoints.add(polarData);
                    // Only a sample taken at a due index advances polarIndex; a retry sample just
                    // pays off one failed read.
                    if (allRevolutions >= (int) polarIndex) {
                        polarIndex += update;
                    }
                    polarSkipS = Math.max(polarSkipS - 1, 0);
                } else {
                    // A failed read makes the following revolutions try again until one succeeds,
                    // so a run of missing polar data shifts samples later instead of dropping
                    // them.
                    polarSkipS++;
                }
            }

            allRevolutions++;
        }

        // getItems returns the items that create placed in the segments, and setValuePoints
        // changes each graph in place, so the adapter sees the data without rebuilding segments.
        List<SessionSummaryListGraphItem> graphItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.GRAPH);
        List<SessionSummaryListPolarItem> polarItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.POLAR);
        for (SessionSummaryListGraphItem graphItem : graphItems) {
            switch (graphItem.getGraphType()) {
                case POWER:
                    graphItem.setValuePoints(powerPoints);
                    break;
                case CADENCE:
                    graphItem.setValuePoints(cadencePoints);
                    break;
                case HR:
                    graphItem.setValuePoints((hrPoints != null) ? hrPoints : Collections.<ValuePoint>emptyList());
                    break;
            }
        }

        // create adds at most one polar item, so only the first one found is filled.
        if (!polarItems.isEmpty()) {
            SessionSummaryListPolarItem polarItem = polarItems.get(0);
            polarItem.setPolarData(polarDataPoints != null ? polarDataPoints : Collections.<PolarData>emptyList());
        }

        return true;
    }

    /**
     * True only when there is at least one graph and every graph, as well as every polar item
     * present, has data. A source from createEmptyDataSource or from a session without a summary
     * has no graphs and reports false. So does one whose revolutions all lacked accumulated time,
     * since its graphs stay empty.
     */
    public boolean isFullyLoaded() {
        List<SessionSummaryListGraphItem> graphItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.GRAPH);
        List<SessionSummaryListPolarItem> polarItems = getItems(SessionSummaryListItem.SessionDetailsCellDataType.POLAR);

        if (graphItems.isEmpty()) {
            return false;
        }

        for (SessionSummaryListGraphItem item : graphItems) {
            if (item.getValuePoints().isEmpty()) {
                return false;
            }
        }

        if (!polarItems.isEmpty()) {
            for (SessionSummaryListPolarItem item : polarItems) {
                if (item.getPolarData().isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    private <T extends SessionSummaryListItem> List<T> getItems(SessionSummaryListItem.SessionDetailsCellDataType type) {
        List<T> values = new LinkedList<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItemType(i) != ListAdapterDataSource.ItemType.HEADER) {
                SessionSummaryListItem item = (SessionSummaryListItem) getItem(i);
                if (item.getType() == type) {
                    values.add((T)item);
                }
            }
        }
        return Collections.unmodifiableList(values);
    }
}
