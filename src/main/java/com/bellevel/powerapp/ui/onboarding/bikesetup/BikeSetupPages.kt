/*
 * Defines four fixed sequences of BikeSetupAdapter.Data entries, one each for the lock lever,
 * pedals, saddle and handlebar. Every list starts the same way: a header image, a title text in
 * the BikeSetupTitle style, and a ButtonData carrying a string key. After that come text entries
 * that alternate between the BikeSetupBold and BikeSetup styles. The lists live in a companion
 * object, so they are built once and shared instead of being rebuilt per instance.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import com.bellevel.powerapp.R

class BikeSetupPages {
    companion object {
        /**
         * This is the shortest layout: after the shared header it has one bold text and one
         * regular text.
         */
        val LOCK_LEVER: List<BikeSetupAdapter.Data> = listOf(
            BikeSetupAdapter.Data.ImageData(R.drawable.lock_lever),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_lock_lever_title, R.style.BikeSetupTitle),
            BikeSetupAdapter.Data.ButtonData("lockLever"),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_lock_lever_text1, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_lock_lever_text2, R.style.BikeSetup)
        )

        /**
         * It has the same shape as LOCK_LEVER, with the button key "pedals".
         */
        val PEDALS: List<BikeSetupAdapter.Data> = listOf(
            BikeSetupAdapter.Data.ImageData(R.drawable.pedals),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_pedals_title, R.style.BikeSetupTitle),
            BikeSetupAdapter.Data.ButtonData("pedals"),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_pedals_text1, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_pedals_text2, R.style.BikeSetup)
        )
        /**
         * It extends the pattern to three bold/regular text pairs, with an ImageInlineData placed
         * between the second and third pair.
         */
        val SADDLE: List<BikeSetupAdapter.Data> = listOf(
            BikeSetupAdapter.Data.ImageData(R.drawable.saddle),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_title, R.style.BikeSetupTitle),
            BikeSetupAdapter.Data.ButtonData("saddle"),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text1, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text2, R.style.BikeSetup),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text3, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text4, R.style.BikeSetup),
            BikeSetupAdapter.Data.ImageInlineData(R.drawable.saddle_inline),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text5, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_saddle_text6, R.style.BikeSetup)
        )
        /**
         * It has two bold/regular text pairs and ends on an inline image rather than on text.
         */
        val HANDLEBAR: List<BikeSetupAdapter.Data> = listOf(
            BikeSetupAdapter.Data.ImageData(R.drawable.handlebar),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_handlebar_title, R.style.BikeSetupTitle),
            BikeSetupAdapter.Data.ButtonData("handlebar"),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_handlebar_text1, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_handlebar_text2, R.style.BikeSetup),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_handlebar_text3, R.style.BikeSetupBold),
            BikeSetupAdapter.Data.TextData(R.string.onboarding_bike_setup_handlebar_text4, R.style.BikeSetup),
            BikeSetupAdapter.Data.ImageInlineData(R.drawable.handlebar_inline)
        )
    }
}
