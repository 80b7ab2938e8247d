/*
 * Shows one plan's details by supplying PlanDetailsFragment and its tag to DetailsActivity, and
 * keeps rideFabMenuButton in step with that plan. onCreate takes the plan id from saved state,
 * else from the intent extras, looks the plan up through PlanService and hands it to the button;
 * onPlanUpdated repeats the add-and-refresh step when the fragment reports a changed plan.
 */
package com.bellevel.powerapp.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellevel.powerapp.activities.fragment.PlanDetailsFragment;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.PlanService;

public class PlanDetailsActivity extends DetailsActivity implements PlanDetailsFragment.PlanUpdatedListener {

    @Override
    protected String getDetailsFragmentTag() {
        return PlanDetailsFragment.FRAGMENT_TAG;
    }

    @Override
    protected Fragment getDetailsFragmentInstance() {
        return PlanDetailsFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String planId = null;
        if (savedInstanceState != null) {
            planId = savedInstanceState.getString(PlanDetailsFragment.PARAM_PLAN_ID);
        }

        Bundle intentExtra = getIntent().getExtras();
        // A saved id wins; the intent extra is read only when the saved id is null or empty.
        if (CommonUtils.isNullOrEmpty(planId) && intentExtra != null) {
            planId = intentExtra.getString(PlanDetailsFragment.PARAM_PLAN_ID);
        }
        // The id is resolved before super.onCreate, and rideFabMenuButton is touched only after
        // that call.
        super.onCreate(savedInstanceState);

        // With no id from either source, the button keeps no plan.
        if (CommonUtils.isNullOrEmpty(planId)) {
            return;
        }

        Plan plan = PlanService.getInstance().findPlan(planId);
        rideFabMenuButton.addPlan(plan);
        rideFabMenuButton.updateActions();
    }

    @Override
    public void onPlanUpdated(Plan plan) {
        rideFabMenuButton.addPlan(plan);
        rideFabMenuButton.updateActions();
    }
}
