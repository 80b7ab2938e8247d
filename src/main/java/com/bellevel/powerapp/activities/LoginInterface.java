/*
 * Declares the sign-in, registration and password-reset actions a login screen must provide; each
 * sign-in and registration variant takes a UserService.SignConsent, while resetPassword needs only
 * the email.
 */
package com.bellevel.powerapp.activities;

import com.bellevel.powerapp.core.service.UserService;

public interface LoginInterface {
    void authenticateUser(String email, String password, UserService.SignConsent consent);

    void resetPassword(String email);

    void authenticateWithFB(UserService.SignConsent consent);

    void authenticateWithTwitter(UserService.SignConsent consent);

    void registerUser(String email, String password, UserService.SignConsent consent);

    void registerWithFB(UserService.SignConsent consent);

    void registerWithTwitter(UserService.SignConsent consent);
}
