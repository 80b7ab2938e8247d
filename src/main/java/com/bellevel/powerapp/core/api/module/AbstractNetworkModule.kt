/*
 * Maps Cognito-related interfaces to their implementations so injection sites can ask for
 * CredentialProvider, AmplifyWrapper or CognitoAuth.
 */
package com.bellevel.powerapp.core.api.module

import com.bellevel.powerapp.core.cognito.AmplifyWrapper
import com.bellevel.powerapp.core.cognito.AmplifyWrapperImpl
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.cognito.CognitoAuthImpl
import com.bellevel.powerapp.core.cognito.CredentialProvider
import dagger.Binds
import dagger.Module

@Module
abstract class AbstractNetworkModule {

    /**
     * CognitoAuthImpl also backs CognitoAuth below; whether both share one instance depends on
     * CognitoAuthImpl's own scope.
     */
    @Binds
    abstract fun provideCredentialProvider(
        implementation: CognitoAuthImpl
    ): CredentialProvider

    @Binds
    abstract fun providesAmplify(
        implementation: AmplifyWrapperImpl
    ): AmplifyWrapper

    @Binds
    abstract fun provideCognitoAuth(
        implementation: CognitoAuthImpl
    ): CognitoAuth
}
