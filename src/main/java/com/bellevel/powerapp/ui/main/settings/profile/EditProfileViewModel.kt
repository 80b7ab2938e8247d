/*
 * Saves profile edits in two stages. First it updates the Cognito user details inside a coroutine;
 * only if that succeeds does it update the user profile through an RxJava call observed on the
 * main thread. Progress and outcome reach observers as UpdateState values on saveStatus:
 * InProgress at the start, then NoInternet, Error or Complete. Every update goes through
 * postValue, which works from both the coroutine and the Rx callback.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.cognito.CognitoAuth
import com.bellevel.powerapp.core.model.MutableUser
import com.bellevel.powerapp.core.service.UserService

import java.net.UnknownHostException

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class EditProfileViewModel @Inject constructor(
    private val cognito: CognitoAuth,
    private val userService: UserService
) : ViewModel() {

    private val _saveStatus = MutableLiveData<UpdateState>()

    val saveStatus: LiveData<UpdateState> = _saveStatus

    fun updateCognitoDetails(user: MutableUser) {
        _saveStatus.postValue(UpdateState.InProgress)
        viewModelScope.launch {
            when (val result: OperationResult<Any?, Exception> = cognito.updateUserDetails(user)) {
                is OperationResult.Failure -> {
                    // Only the exception's cause is checked. A failure whose cause is an
                    // UnknownHostException maps to NoInternet, and any other failure maps to
                    // Error, including one with no cause.
                    if ((result.errorObject as Exception).cause is UnknownHostException) {
                        _saveStatus.postValue(UpdateState.NoInternet)
                    } else {
                        _saveStatus.postValue(UpdateState.Error)
                    }
                }
                is OperationResult.Success<Any?> -> {
                    userService.updateUserProfile(user)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Boolean>() {
                            override fun onCompleted() {
                                _saveStatus.postValue(UpdateState.Complete)
                            }

                            override fun onError(e: Throwable) {
                                _saveStatus.postValue(UpdateState.Error)
                            }

                            // Emitted Boolean values are ignored; only completion or an error
                            // changes saveStatus.
                            override fun onNext(aBoolean: Boolean) {}
                        })
                }
            }
        }
    }
}
