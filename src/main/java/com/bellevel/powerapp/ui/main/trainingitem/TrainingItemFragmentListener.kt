/*
 * Joins item selection and deep link callbacks into one listener type.
 */
package com.bellevel.powerapp.ui.main.trainingitem

interface TrainingItemFragmentListener<T> : TrainingItemListener<T>, TrainingItemDeepLinkListener
