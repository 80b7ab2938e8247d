/*
 * Scores how well a workout matches a training focus as a weighted sum: the focus supplies the
 * weights and the workout's training attributes supply the values.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.core.model.TrainingAttributes
import com.bellevel.powerapp.core.model.focus.FocusAttribute
import javax.inject.Inject

class FocusScorer @Inject constructor() {
    fun score(attributes: FocusAttribute, trainingAttributes: TrainingAttributes): Double {
        // A null workout attribute counts as 0. For example, a focus ftp of 2.0 with a workout ftp
        // of 0.5 adds 1.0, and a null ftp adds nothing.
        return attributes.aerobicThreshold * (trainingAttributes.aerobicThreshold ?: 0.0) +
                attributes.anWorkCap * (trainingAttributes.anWorkCap ?: 0.0) +
                attributes.ftp * (trainingAttributes.ftp ?: 0.0) +
                attributes.highTorque * (trainingAttributes.highTorque ?: 0.0) +
                attributes.maxAerobicPower * (trainingAttributes.maxAerobicPower ?: 0.0) +
                attributes.peakPower * (trainingAttributes.peakPower ?: 0.0) +
                attributes.technique * (trainingAttributes.technique ?: 0.0)
    }
}
