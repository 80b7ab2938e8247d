// Stand-in for the Cognito user pool behind Amplify Auth (Cognito cannot be reached here). It
// keeps the pool's users in memory: sign-up with the pool's password policy, a 6-digit
// confirmation code "sent" by e-mail (kept in an outbox that tests read with sentCode), confirm,
// resend, sign-in with password checks, one signed-in user on this device with ID / access tokens
// (JWTs carrying sub, email, exp, which LocalParseServer reads) and temporary AWS credentials,
// forgot / reset password, attribute updates, sign-out, and the hosted UI's social sign-in
// (the provider's page signs the user in as the account the test names with signInAtProvider;
// the pool keeps a confirmed federated user "<Provider>_<email>"). Errors are the exceptions the
// Cognito SDK and Amplify throw for the same cases.
package com.bellevel.powerapp.standin

import aws.sdk.kotlin.services.cognitoidentityprovider.model.CodeMismatchException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.InvalidPasswordException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UserNotFoundException
import aws.sdk.kotlin.services.cognitoidentityprovider.model.UsernameExistsException
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.cognito.exceptions.invalidstate.SignedInException
import com.amplifyframework.auth.cognito.exceptions.service.UserCancelledException
import com.amplifyframework.auth.cognito.exceptions.service.UserNotConfirmedException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import org.json.JSONObject

object StandInCognito {
    private const val TOKEN_SECONDS = 3600L

    class User(val sub: String, val username: String, var password: String) {
        var confirmed = false
        var signUpCode: String? = null
        var resetCode: String? = null
        val attributes = mutableMapOf<String, String>()
    }

    class Session(val user: User, val tokens: AWSCognitoUserPoolTokens, val credentials: AWSTemporaryCredentials, val expiresAt: Long)

    private val random = SecureRandom()
    private val users = mutableMapOf<String, User>()
    private val outbox = mutableMapOf<String, String>()
    private val providerLogins = mutableMapOf<String, String>()
    private var session: Session? = null

    /** The last code e-mailed to this address (sign-up or password reset), as the user reads it. */
    @Synchronized
    fun sentCode(email: String): String? = outbox[key(email)]

    /** Forgets every user, code and the signed-in session. */
    @Synchronized
    fun reset() {
        users.clear()
        outbox.clear()
        providerLogins.clear()
        session = null
    }

    @Synchronized
    fun signUp(username: String, password: String, attributes: List<AuthUserAttribute>): User {
        if (users.containsKey(key(username))) throw UsernameExistsException { message = "User already exists" }
        checkPolicy(password)
        val user = User(UUID.randomUUID().toString(), username, password)
        attributes.forEach { user.attributes[it.key.keyString] = it.value }
        users[key(username)] = user
        user.signUpCode = sendCode(username)
        return user
    }

    @Synchronized
    fun confirmSignUp(username: String, code: String): User {
        val user = find(username)
        if (user.signUpCode == null || user.signUpCode != code) {
            throw CodeMismatchException { message = "Invalid verification code provided, please try again." }
        }
        user.confirmed = true
        user.signUpCode = null
        return user
    }

    @Synchronized
    fun resendSignUpCode(username: String): User {
        val user = find(username)
        user.signUpCode = sendCode(username)
        return user
    }

    @Synchronized
    fun signIn(username: String, password: String): User {
        if (session != null) throw SignedInException()
        val user = find(username)
        if (user.password != password) throw NotAuthorizedException("Incorrect username or password.", "Check your password.", null)
        if (!user.confirmed) throw UserNotConfirmedException(null)
        session = newSession(user)
        return user
    }

    /** The user signs in on [provider]'s own page (its Amplify key, e.g. "Facebook") as [email]. */
    @Synchronized
    fun signInAtProvider(provider: String, email: String) {
        providerLogins[provider] = email
    }

    /**
     * The hosted UI's sign-in with [provider]: the pool's federated user for the account signed in
     * on the provider's page (made on its first sign-in, confirmed, e-mail from the provider).
     */
    @Synchronized
    fun signInWithWebUI(provider: String): User {
        if (session != null) throw SignedInException()
        val email = providerLogins.remove(provider) ?: throw UserCancelledException("The user cancelled the sign-in with $provider.", "Sign in again.")
        val user = users.getOrPut(key(provider + "_" + email)) {
            User(UUID.randomUUID().toString(), provider + "_" + email, "").apply { confirmed = true; attributes["email"] = email }
        }
        session = newSession(user)
        return user
    }

    @Synchronized
    fun signOut() {
        session = null
    }

    /** The signed-in session, its tokens renewed when asked to or when they have expired; null when signed out. */
    @Synchronized
    fun currentSession(forceRefresh: Boolean): Session? {
        val current = session ?: return null
        if (forceRefresh || current.expiresAt <= System.currentTimeMillis()) {
            session = newSession(current.user)
        }
        return session
    }

    @Synchronized
    fun resetPassword(username: String): User {
        val user = find(username)
        user.resetCode = sendCode(username)
        return user
    }

    @Synchronized
    fun confirmResetPassword(username: String, newPassword: String, code: String) {
        val user = find(username)
        if (user.resetCode == null || user.resetCode != code) {
            throw CodeMismatchException { message = "Invalid verification code provided, please try again." }
        }
        checkPolicy(newPassword)
        user.password = newPassword
        user.resetCode = null
    }

    @Synchronized
    fun updateUserAttributes(attributes: List<AuthUserAttribute>) {
        val user = session?.user ?: throw SignedOutException()
        attributes.forEach { user.attributes[it.key.keyString] = it.value }
    }

    /** The attributes stored for this user (e-mail, name, birthdate, ...). */
    @Synchronized
    fun attributesOf(username: String): Map<String, String> = find(username).attributes.toMap()

    private fun key(username: String) = username.trim().lowercase()

    private fun find(username: String): User =
        users[key(username)] ?: throw UserNotFoundException { message = "User does not exist." }

    private fun checkPolicy(password: String) {
        val ok = password.length >= 8 &&
            password.any { it.isLowerCase() } && password.any { it.isUpperCase() } &&
            password.any { it.isDigit() } && password.any { !it.isLetterOrDigit() }
        if (!ok) throw InvalidPasswordException { message = "Password does not conform to policy." }
    }

    private fun sendCode(username: String): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        outbox[key(username)] = code
        return code
    }

    private fun newSession(user: User): Session {
        val now = System.currentTimeMillis() / 1000
        val email = user.attributes["email"] ?: user.username
        fun jwt(use: String) = listOf(
            JSONObject().put("alg", "none").put("typ", "JWT"),
            JSONObject().put("sub", user.sub).put("email", email).put("token_use", use)
                .put("iat", now).put("exp", now + TOKEN_SECONDS),
        ).joinToString(".") { b64(it.toString().toByteArray()) } + "." + b64(randomBytes(16))
        val tokens = AWSCognitoUserPoolTokens(jwt("access"), jwt("id"), b64(randomBytes(32)))
        val credentials = AWSTemporaryCredentials(
            "ASIA" + randomHex(8),
            b64(randomBytes(30)),
            b64(randomBytes(48)),
            aws.smithy.kotlin.runtime.time.Instant.fromEpochSeconds(now + TOKEN_SECONDS),
        )
        return Session(user, tokens, credentials, (now + TOKEN_SECONDS) * 1000)
    }

    private fun randomBytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }
    private fun randomHex(n: Int) = randomBytes(n).joinToString("") { "%02X".format(it) }
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
