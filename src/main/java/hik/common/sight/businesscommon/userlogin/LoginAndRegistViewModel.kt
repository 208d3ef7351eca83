/*
 * Drives the login screens: it fetches a session cookie, RSA-encrypts a password and submits a
 * login, and runs a second login flow through WildCoverManager. Each public action launches a
 * coroutine in viewModelScope and collects a repository flow. On start the flow posts a progress
 * text to statusMessage, and on completion it clears that text. Results reach observers through
 * LiveData: loginResult for the password login, tokenResult for the cookie fetch and sessionResult
 * for the WildCoverManager login. Only one loginWildCover run proceeds at a time, because each run
 * holds the mutex until its catch, failed or success path releases it.
 */
package hik.common.sight.businesscommon.userlogin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.util.Base64
import java.net.ConnectException
import app.log.Logger
import app.network.ApiClient
import app.network.ServerSetting
import com.jalvotec.commonsdk.data.LoginInfo
import hik.common.sight.businesscommon.Event
import hik.common.sight.businesscommon.GlobalState
import hik.common.sight.businesscommon.SettingConfig
import hik.common.sight.businesscommon.callback.WildCoverManager
import hik.common.sight.businesscommon.retrofit.LoginBean
import hik.common.sight.businesscommon.retrofit.Result
import hik.common.sight.businesscommon.login.repository.PrimaryRepository
import hik.common.sight.businesscommon.utils.getBaseUrl
import java.io.ByteArrayOutputStream
import java.net.UnknownHostException
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex

/**
 * The repository defaults to one built on ApiClient.loginApi; passing another lets callers supply
 * their own.
 */
class LoginAndRegistViewModel(
    private val repository: PrimaryRepository = PrimaryRepository(ApiClient.loginApi)
) : ViewModel() {
    var loginResult = MutableLiveData<LoginBean>()

    /**
     * Setting null lets observers tell a consumed result from a new one, so an old LoginBean is
     * not handled twice.
     */
    fun clearLoginResult() {
        loginResult.value = null
    }

    /**
     * Locked at the start of loginWildCover and released only in its catch, failed or success
     * paths, so a second call suspends until the first finishes.
     */
    private val mutex = Mutex()
    private  val lock = ReentrantLock()
    /**
     * Holds a non-empty progress text while a request runs, then an empty string once its flow
     * completes.
     */
    private val statusMessage = MutableLiveData<String>()
    val statusMessageData: LiveData<String> = statusMessage
    private val _sessionResult = MutableLiveData<Event<Result<LoginInfo>>>()
    val sessionResult: LiveData<Event<Result<LoginInfo>>>
        get() = _sessionResult
    val tokenResult = MutableLiveData<Event<Result<String>>>()
    /**
     * The emitted value is ignored: the cookie is read from ApiClient.cookieHeader, which the
     * request is expected to have filled.
     */
    fun jwtSession() = viewModelScope.launch {
        repository.fetchJwtSession().onStart {
            statusMessage.postValue("页面信息获取中...")
        }.catch {
            // Failure code -1 marks a network reachability error (unknown host or refused
            // connection), and -2 marks any other error.
            if (it is UnknownHostException ||
                    it is ConnectException){
                tokenResult.postValue(Event(Result.Failure(-1, "请求异常")))
            }else{
                tokenResult.postValue(Event(Result.Failure(-2, "请求异常")))
            }
        } .onCompletion {
            statusMessage.postValue("")
        } .collectLatest { result ->
                val cookie = ApiClient.cookieHeader
                // Square brackets are stripped from the header text, so "[a=1; b=2]" becomes "a=1;
                // b=2" before it is stored and posted.
                val cookieH = ApiClient.cookieHeader.replace("[","").replace("]","")
                SettingConfig.instance.setResultCookie(cookieH)
                tokenResult.postValue(Event(Result.Success(0, cookieH)))
        }
    }

    /**
     * The public key is chosen by the current base URL: one of two fixed keys, or otherwise the
     * key from ServerSetting.
     */
    fun encryptPassword(str: String): String {
        val kf = KeyFactory.getInstance("RSA")
        var key: PublicKey? = null
        var publicKeyStr = ""
        val baseUrl = getBaseUrl()
        if (baseUrl == "https://www.appservice.example/") {
            publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhhOPRwkOK7CAwib/Q2Aj6dFz8yCFpOFV9SBjGttxXqrS3CKx5vh9EPVYvXYrV0nj3xuHzWDuG+2dCPjPDImE/d/7xmeCEp1miIQIuFUSEACk8yL2RRXPZdiDn2dQYm9onQ/jBNPjjWZqz/wMJn4JdPc29MDv3R1fDg5gMRKoHeg4ONvLncWhegdWrhttOwFeiTwFlW2kyj7l3mdvpjmD37V+pVJF8fsMpFSmUV9DCRJCXhBdJwmpCr3BhrEiIWVSxZN1NlslrJmSVFozwmKx5Z/TfjsuW/P7nZMbGziBg/vAS53R8hiLO3cGK8EPkGAQpbRMYwN4+CCw++n6KMcIYQIDAQAB"
        } else if (baseUrl == "https://test.appservice.example/") {
            publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3FlqJr5TRskIQIgdE3Dd7D9lboWdcTUT8a+fJR7MAvQm7XXNoYkm3v7MQL1NYtDvL2l8CAnc0WdSTINU6IRvc5Kqo2Q4csNX9SHOmEfzoROjQqahEcve1jBXluoCXdYuYpx4/1tfRgG6ii4Uhxh6iI8qNMJQX+fLfqhbfYfxBQVRPywBkAbIP4x1EAsbC6FSNmkhCxiMNqEgxaIpY8C2kJdJ/ZIV+WW4noDdzpKqHcwmB8FsrumlVY/DNVvUSDIipiq9PbP4H99TXN1o746oRaNa07rq1hoCgMSSy+85SagCoxlmyE+D+of9SsMY8Ol9t0rdzpobBuhyJ/o5dfvjKwIDAQAB"
        }
        //适用于另外的所有环境
        else {
            publicKeyStr = ServerSetting.publicKey ?: "666"
        }
        // generatePublic throws if the decoded bytes are not an X.509 public key. login calls this
        // before the request flow starts and reports such a throw as a failed loginResult.
        key = kf.generatePublic(X509EncodedKeySpec(Base64.decode(publicKeyStr, Base64.DEFAULT)))


        // Kotlin's toByteArray encodes as UTF-8, so a non-ASCII character takes several bytes of a
        // block.
        val dataBytes = str.toByteArray()
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)


        // Encrypt the data in blocks of at most maxLength bytes
        val maxLength = 107
        // Offset walk for a 250-byte input: blocks of 107, 107 and 36 bytes, so doFinal runs three
        // times and offSet ends at 250.
        var offSet = 0
        val buff = ByteArrayOutputStream()
        // An empty input never enters the loop, so the result is an empty Base64 string.
        while (dataBytes.size - offSet > 0) {
            val cache: ByteArray = if (dataBytes.size - offSet >= maxLength) cipher.doFinal(
                dataBytes,
                offSet,
                maxLength
            ).also {
                offSet += maxLength
            } else cipher.doFinal(dataBytes, offSet, dataBytes.size - offSet).also {
                // The last block takes whatever is left, so offSet reaches the end and the loop
                // stops.
                offSet = dataBytes.size
            }
            buff.write(cache)
        }
        buff.close()
        val result = buff.toByteArray()
        // NO_WRAP keeps the Base64 text on one line, so it can be sent as a single field.
        return Base64.encodeToString(result, Base64.NO_WRAP)
    }

    /**
     * The local password shadows the parameter, so the repository only ever receives the encrypted
     * text.
     */
    fun login(email: String, password: String) = viewModelScope.launch {
        val password = try {
            encryptPassword(password)
        } catch (e: Exception) {
            // An encryption failure is reported the same way as a network failure, through
            // netWorkError, and no request is made.
            val loginBean = LoginBean()
            loginBean.netWorkError = true
            loginResult.value = loginBean
            return@launch
        }
        Logger.e("LoginAndRegistViewModel", "password= ***")
        repository.login(email, password).onStart {
            statusMessage.postValue("登录信息获取中...")
        }.catch {
            // The catch runs in the collector's viewModelScope context, so loginResult is set
            // directly rather than posted.
            val loginBean = LoginBean()
            loginBean.netWorkError = true
            loginResult.value = loginBean
        }.onCompletion {
            statusMessage.postValue("")
        }.collectLatest { result ->
            SettingConfig.instance.setSyUser(result.isSyUser)

            loginResult.value = result
        }
    }

    fun loginWildCover( fragmentActivity: FragmentActivity) = viewModelScope.launch {
        // From here on, every exit path must call mutex.unlock(), or later loginWildCover calls
        // will suspend forever.
        mutex.lock()
        repository.generateSyCode().onStart {
           statusMessage.postValue("登录信息获取中...")
       }.catch {
           // A null exception message passes through as the failure message.
           _sessionResult.postValue(Event(Result.Failure(-200, it.message)))
           mutex.unlock()
       }.onCompletion {
           statusMessage.postValue("")
       }.collectLatest { result ->
           val syCodeMessage = "syCode: http ssss  collectLatest " + result.syCode
           // The access code is placed on WildCoverManager before loginWithAutoRetry, which runs
           // after it.
           WildCoverManager.accessCode = result.syCode
           // The cast throws if the given FragmentActivity is not an AppCompatActivity.
           WildCoverManager.instance.loginWithAutoRetry(fragmentActivity as AppCompatActivity,
               failed = { code, msg ->
                   _sessionResult.postValue(Event(Result.Failure(code, msg)))
                   mutex.unlock()
                   val failureMessage = "loginWildCover: 登录失败$code $msg"
               }, success = { loginInfo ->
                   val requestTag = GlobalState.lastRequestTag
                   if (requestTag != null) {
                       // revokeToken runs only when GlobalState.lastRequestTag is set, and its
                       // outcome is only logged, so success is posted whatever it returns.
                       WildCoverManager.instance.revokeToken(fragmentActivity, requestTag,
                           { _: Int, message: String ->
                               Logger.e(
                                   "uploadFCMToken",
                                   "uploadFCMToken Failed $message"
                               )
                           },
                           {
                               Logger.d(
                                   "uploadFCMToken",
                                   "uploadFCMToken SUCCESS"
                               )
                           })

                   }
                   _sessionResult.postValue(Event(Result.Success(200, loginInfo)))
                   mutex.unlock()
               })
        }
    }

    companion object
}
