/*
 * Signs a device in to a quotes service through a chain of HTTPS calls that ends in a binary login
 * packet handed to CommunicationService. autoRegister obtains an account and password,
 * unifiedLogin fetches an RSA public key and sends the encrypted credentials for a session,
 * mainVerify trades that session for a passport, and sendLoginPacket frames and dispatches it.
 * Each step calls the next only when its response body exists and parses, and each parser reads
 * the attributes of the first item element alone. One UserInfo object carries state between steps,
 * so its lateinit fields must be filled in that order before the packet is built.
 */
package app.login

import android.util.Base64
import android.util.Xml
import app.codec.LittleEndianOutputStream
import app.codec.RsaCipher
import app.middleware.MiddlewareProxy
import app.middleware.config.HangqingConfigManager
import app.base.network.http.HttpClientFactory
import app.base.network.http.request.HttpSession
import com.evtanix.usstock.middleware.session.CommunicationService
import com.evtanix.usstock.util.SpUtil
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.net.URLEncoder

class LoginManager {

    /**
     * Starts the chain and returns with no signal on a null body; the preference writes come
     * before the null check, so they run even when no item was parsed.
     */
    fun autoRegister() {
        val session = HttpClientFactory.get()

        session.url("https://auth.quotes.example/verify?reqtype=auto_register&imei=&qsid=")

        val responseBody = (session as HttpSession).sendRequest(null).readBody() ?: return
        val userInfo = parseUserInfo(responseBody)

        SpUtil.getPrefs(SpUtil.SpType.CHANNEL_AUTH).apply {
            putString("account", userInfo?.account)
            putString("password", userInfo?.password)
        }

        if (userInfo != null) {
            unifiedLogin(userInfo)
        }
    }

    fun fetchRsaPublicKey(): RsaEncryptInfo? {
        val session = HttpClientFactory.get()
        session.url("https://auth.quotes.example/verify2?reqtype=do_rsa&type=get_pubkey")

        val responseBody = (session as HttpSession).sendRequest(null).readBody() ?: return null
        return parseRsaInfo(responseBody)
    }

    fun unifiedLogin(userInfo: UserInfo) {
        // A null key result, from an empty body or a failed parse, ends the login here.
        val rsaInfo = fetchRsaPublicKey() ?: return

        val rsaCipher = RsaCipher()
        // The PEM armor is stripped because setPublicKey receives only the Base64 key body.
        rsaCipher.setPublicKey(getRealPublicKey(rsaInfo.publicKey))

        // Each credential is turned into GBK bytes, RSA-encrypted and Base64-encoded with DEFAULT
        // flags, which may insert line breaks; URL-encoding then escapes those breaks and any +, /
        // and = so the value survives in the query string.
        val account = Base64.encodeToString(
            rsaCipher.encrypt(
            rsaCipher.publicKey,
            userInfo.account.toByteArray(charset("GBK")
        )),
            Base64.DEFAULT
        )
        val encodedAccount = URLEncoder.encode(account, "UTF-8")
        val password = Base64.encodeToString(
            rsaCipher.encrypt(
            rsaCipher.publicKey,
            userInfo.password.toByteArray(charset("GBK"))
        ),
            Base64.DEFAULT
        )
        val encodedPassword = URLEncoder.encode(password, "UTF-8")

        // rsa_version passes back the version that arrived with the key used for encryption.
        val url = String.format(
            "https://auth.quotes.example/verify2?reqtype=unified_login&account=%s&passwd=%s&rsa_version=%s",
            encodedAccount,
            encodedPassword,
            rsaInfo.version
        )

        val session = HttpClientFactory.get()
        session.url(url)

        val responseBody = (session as HttpSession).sendRequest(null).readBody() ?: return
        val loginInfo = parseLoginInfo(responseBody)
        if (loginInfo != null) {
            // Must be assigned before mainVerify, which reads userId and sessionId from it.
            userInfo.loginInfo = loginInfo
            mainVerify(userInfo, rsaInfo)
        }
    }

    fun mainVerify(userInfo: UserInfo, rsaInfo: RsaEncryptInfo) {
        // The machine code is encoded as GBK, then NO_WRAP Base64, and is URL-encoded again when
        // it fills the imei parameter.
        val encodeMachine = Base64.encodeToString(
            getMachineId(MiddlewareProxy.getHangqingConfigManager()).toByteArray(charset("GBK")),
            Base64.NO_WRAP
        )

        // Encoded with GBK rather than UTF-8, and the same value fills both the product and
        // securities placeholders.
        val product = URLEncoder.encode("股票行情专业版", "GBK")
        val product2 = "7000"

        // Arguments fill placeholders in order: product2 goes to qsid, the fixed client version to
        // version, the machine id to imei and "1" to nohqlist, while sdsn stays empty.
        val url = String.format(
            "https://auth.quotes.example/verify2?reqtype=mainverify&userid=%s&sessionid=%s&qsid=%s&product=%s&version=%s&imei=%s&sdsn=&rsa_version=%s&nohqlist=%s&securities=%s",
            userInfo.loginInfo.userId,
            userInfo.loginInfo.sessionId,
            product2,
            product,
            "macpro_1.5.1",
            URLEncoder.encode(encodeMachine, "UTF-8"),
            rsaInfo.version,
            "1",
            product
        )

        val session = HttpClientFactory.get()
        session.url(url)

        val responseBody = (session as HttpSession).sendRequest(null).readBody() ?: return
        val passportInfo = parsePassport(responseBody)
        if (passportInfo != null) {
            // Must be assigned before sendLoginPacket, which reads both passport fields.
            userInfo.passport = passportInfo
            sendLoginPacket(userInfo)
        }
    }

    fun getRealPublicKey(rawPublicKey: String): String {
        // For "-----BEGIN PUBLIC KEY-----\nMIIB\nAQAB\n-----END PUBLIC KEY-----" this returns
        // "MIIBAQAB"; only "\n" is removed, so a "\r" inside the body survives.
        return rawPublicKey
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\n", "")
            .trim()
    }

    // Each byte is encoded as two letters counted from 'A', low nibble first.
    fun decodeSignature(s: String): ByteArray {
        val s2 = s.toByteArray(Charsets.US_ASCII)
        // Odd-length input drops its last character, since the size is halved with integer
        // division.
        val b = ByteArray(s2.size / 2)
        for (i in b.indices) {
            // For "BA" the low nibble is 'B'-65 = 1 and the high is 'A'-65 = 0, giving 1; for "PP"
            // it is 15*16+15 = 255, which toByte turns into -1, and letters past 'P' overflow into
            // higher bits.
            val charValue = (s2[i * 2 + 1] - 65).toByte() * 16 + (s2[i * 2] - 65)
            b[i] = charValue.toByte()
        }
        return b
    }

    /**
     * Returns null when the XML is malformed, has no item, or lacks an attribute, since a null
     * attribute fails Kotlin's non-null constructor check and the exception is caught below.
     */
    fun parseLoginInfo(xml: String): UserLoginInfo? {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "item" -> return UserLoginInfo(
                            parser.getAttributeValue(null, "userid"),
                            parser.getAttributeValue(null, "sessionid"),
                            parser.getAttributeValue(null, "third_sign"),
                            parser.getAttributeValue(null, "expires")
                        )
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same first-item parsing as parseLoginInfo, reading passport and signature.
     */
    fun parsePassport(xml: String): PassportInfo? {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "item" -> return PassportInfo(
                            parser.getAttributeValue(null, "passport"),
                            parser.getAttributeValue(null, "signature")
                        )
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same first-item parsing, mapping rsa_version and pubkey into the key holder.
     */
    fun parseRsaInfo(xml: String): RsaEncryptInfo? {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "item" -> return RsaEncryptInfo(
                            parser.getAttributeValue(null, "rsa_version"),
                            parser.getAttributeValue(null, "pubkey")
                        )
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Same first-item parsing; note the password comes from the passwd attribute.
     */
    fun parseUserInfo(xml: String): UserInfo? {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    when (parser.name) {
                        "item" -> return UserInfo(
                            parser.getAttributeValue(null, "account"),
                            parser.getAttributeValue(null, "passwd")
                        )
                    }
                }
                eventType = parser.next()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    fun sendLoginPacket(userInfo: UserInfo) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val leoutputStream = LittleEndianOutputStream(byteArrayOutputStream)

            val temp = userInfo.passport.passport.split("signlength=")[0].replace("|", "\r\n") + "\u0000"

            val tmp = temp.toByteArray(charset("GBK"))
            val decodeSignature = decodeSignature(userInfo.passport.signature)

            // Leading length counts the whole buffer: the extra 5 covers this short, the marker
            // byte and the signature-length short, so a 128-byte signature with 200 text bytes
            // gives 333.
            leoutputStream.writeShort(decodeSignature.size + tmp.size + 5)
            leoutputStream.write(45)
            leoutputStream.writeShort(decodeSignature.size)
            leoutputStream.write(decodeSignature)
            leoutputStream.write(tmp)

            val encodeMachine = Base64.encodeToString(
                getMachineId(MiddlewareProxy.getHangqingConfigManager()).toByteArray(charset("GBK")),
                Base64.NO_WRAP
            )

            // Newline-separated key=value lines; UserName carries the plain account and ends with
            // no trailing newline.
            val pakData = "Ask=login\n" +
                    "VerifyType=1\n" +
                    "passport64=" + Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP) + "\n" +
                    "C-Version=" + "macpro_1.5.1" + "\n" +
                    "Mac64=" + encodeMachine + "\n" +
                    "UserName=" + userInfo.account

            val byteArrayOutputStream2 = ByteArrayOutputStream()
            val leoutputStream2 = LittleEndianOutputStream(byteArrayOutputStream2)

            // Outer frame is a marker byte, the length-prefixed ASCII locale (9 bytes for
            // "zh_CN.GBK"), then the length-prefixed GBK payload, with no overall length field.
            leoutputStream2.write(65)
            val byteArrayC_Locale = "zh_CN.GBK".toByteArray(Charsets.US_ASCII)

            leoutputStream2.writeShort(byteArrayC_Locale.size)
            leoutputStream2.write(byteArrayC_Locale)

            val byteArrayData = pakData.toByteArray(charset("GBK"))

            leoutputStream2.writeShort(byteArrayData.size)
            leoutputStream2.write(byteArrayData)

            CommunicationService.getService().dispatchBytes(byteArrayOutputStream2.toByteArray(), 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getMachineId(configManager: HangqingConfigManager): String {
        return configManager.getConfig(false).getDeviceInfo().getMachineCode()
    }

    /**
     * Holds the key version and PEM key from the server, with value equality over both fields.
     */
    class RsaEncryptInfo(val version: String, val publicKey: String) {

        override fun toString(): String {
            return "RSAEncryptInfo(version=$version, publicKey=$publicKey)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is RsaEncryptInfo
                    && version == other.version && publicKey == other.publicKey)
        }

        override fun hashCode(): Int {
            return version.hashCode() * 31 + publicKey.hashCode()
        }
    }

    /**
     * Equality and hash cover only account and password; the lateinit fields are left out and
     * throw UninitializedPropertyAccessException if read before the login steps assign them.
     */
    class UserInfo(val account: String, val password: String) {

        lateinit var loginInfo: UserLoginInfo

        lateinit var passport: PassportInfo

        override fun toString(): String {
            return "UserInfo(account=$account, password=$password)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is UserInfo
                    && account == other.account && password == other.password)
        }

        override fun hashCode(): Int {
            return account.hashCode() * 31 + password.hashCode()
        }
    }

    class UserLoginInfo(
        val userId: String,
        val sessionId: String,
        val thirdSign: String,
        val expire: String
    ) {
        override fun toString(): String {
            return "UserLoginInfo(userId=$userId, sessionId=$sessionId, thirdSign=$thirdSign, expire=$expire)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || (other is UserLoginInfo && userId == other.userId
                    && sessionId == other.sessionId && thirdSign == other.thirdSign
                    && expire == other.expire)
        }

        override fun hashCode(): Int {
            // Starting from 0 makes this the usual 31-multiplier chain over the four fields in
            // declaration order.
            return 0.times(31)
                .plus(userId.hashCode())
                .times(31)
                .plus(sessionId.hashCode())
                .times(31)
                .plus(thirdSign.hashCode())
                .times(31)
                .plus(expire.hashCode())
        }
    }

    /**
     * passport is the "|"-separated text that sendLoginPacket trims at "signlength=", and
     * signature is the two-letter-per-byte text that decodeSignature turns into bytes.
     */
    class PassportInfo(val passport: String, val signature: String) {
        override fun toString(): String {
            return "PassportInfo(passport=$passport, signature=$signature)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other ||
                    (other is PassportInfo && passport == other.passport && signature == other.signature)
        }

        override fun hashCode(): Int {
            return passport.hashCode() * 31 + signature.hashCode()
        }
    }
}
