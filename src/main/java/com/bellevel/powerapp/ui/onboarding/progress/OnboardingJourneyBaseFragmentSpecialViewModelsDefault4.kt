package com.bellevel.powerapp.ui.onboarding.progress
