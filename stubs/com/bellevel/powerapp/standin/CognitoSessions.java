// Part of the Cognito stand-in (StandInCognito): builds Amplify's AWSCognitoAuthSession, whose
// constructor is Kotlin-internal in aws-auth-cognito and so reachable only from Java.
package com.bellevel.powerapp.standin;

import com.amplifyframework.auth.AWSCognitoUserPoolTokens;
import com.amplifyframework.auth.AWSCredentials;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.auth.result.AuthSessionResult;

public final class CognitoSessions {
    private CognitoSessions() {
    }

    public static AWSCognitoAuthSession create(boolean isSignedIn,
                                               AuthSessionResult<String> identityIdResult,
                                               AuthSessionResult<AWSCredentials> awsCredentialsResult,
                                               AuthSessionResult<String> userSubResult,
                                               AuthSessionResult<AWSCognitoUserPoolTokens> userPoolTokensResult) {
        return new AWSCognitoAuthSession(isSignedIn, identityIdResult, awsCredentialsResult, userSubResult, userPoolTokensResult);
    }
}
