package com.bellevel.powerapp.ui.main.settings.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.databinding.FragmentLoginDetailsBinding
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Shows how the signed-in user logs in (the account's email) and the user's id. It sits in the
 * layouts of ProfileFragment and EditProfileActivity, which call updateLoginDetails and
 * updateUserId once they have the current user.
 */
class LoginDetailsFragment : Fragment() {

    private lateinit var binding: FragmentLoginDetailsBinding

    private var authDetailsSubscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginDetailsBinding.inflate(inflater, container, false)
        binding.labelLoginDetails.setText(R.string.settings_login_details_label)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        authDetailsSubscription?.unsubscribe()
        authDetailsSubscription = null
    }

    /**
     * Reads the authentication details of the current user again. An account without an email
     * shows its vanity name.
     */
    fun updateLoginDetails() {
        authDetailsSubscription?.unsubscribe()
        authDetailsSubscription = UserService.getInstance().getUserAuthDetails()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ details ->
                binding.loginDetailsText.text =
                    if (details.hasEmail()) {
                        getString(R.string.settings_login_details_email, details.email)
                    } else {
                        details.vanityName
                    }
            }, { e ->
                TLog.w(e, "Could not get authentication details")
            })
    }

    fun updateUserId(user: User) {
        binding.profileUserIdBlock.setInfo(user.id)
    }
}
