package com.bellevel.powerapp

import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every app test class: the stand-in back end up before the class, and a fresh "process" after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { AppHost.backend }
    }

    @After fun endTest() = AppHost.endTest()
}
