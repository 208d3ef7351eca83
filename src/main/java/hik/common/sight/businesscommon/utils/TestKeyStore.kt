/*
 * Exercises KeyStoreUtil with two aliases when the class is constructed, one for signing and one
 * for encryption, and persists the results through SpUtils. On a run where an alias is missing, a
 * key is generated and a fixed test string is signed or encrypted, with the Base64 output stored.
 * On a run where the alias exists, that stored Base64 is read back and verified or decrypted. The
 * read branches therefore depend on an earlier construction having written values under the same
 * SpUtils keys.
 */
package hik.common.sight.businesscommon.utils

import android.util.Base64

import com.dalsabex.library.image.SpUtils

class TestKeyStore {

    companion object {
        private const val TAG = "TEST"
        private const val TEST_SIGN_KEY = "TEST_SIGN_KEY"
        private const val TEST_SIGN_DATA = "TEST_SIGN_DATA"
        private const val TEST_ENCRYPT = "TEST_ENCRYPT"
    }

    init {
        val keyStoreUtil =
            KeyStoreUtil.INSTANCE

        //输出所有KeyStore的别名
        val aliases = keyStoreUtil.getAliases()
        aliases?.iterator()?.forEach {
            val aliasMessage = "KEY_STORE $it"
        }


        //生成key，生成失败时返回空
        if (keyStoreUtil.containsAlias("TEST_SIGN")) {
            val initMessage = "KEY_STORE INIT " + "TEST_SIGN" + " EXIST"
            //原数据
            val sp_key = SpUtils.getString2(TEST_SIGN_KEY, "")
            val sp_data = SpUtils.getString2(TEST_SIGN_DATA, "")

            val dataMessage = "KEY_STORE SP DATA $sp_data"
            val keyMessage = "KEY_STORE SP KEY $sp_key"
            // The first argument to verify is decoded from TEST_SIGN_KEY, which holds the signed
            // plain bytes, and the second from TEST_SIGN_DATA, which holds the signature.
            val sign = Base64.decode(sp_key, Base64.DEFAULT)
            val data = Base64.decode(sp_data, Base64.DEFAULT)
            val verifyMessage = "KEY_STORE " + "verify: ${keyStoreUtil.verify(sign, data, "TEST_SIGN")}"
        } else if (keyStoreUtil.generateKey("TEST_SIGN") == null) {
            val initMessage = "KEY_STORE INIT " + "TEST_SIGN" + " null"
        } else {
            val initMessage = "KEY_STORE INIT " + "TEST_SIGN" + " SUCCESS"
            ("abcd1234").toByteArray(Charsets.UTF_8).let { keyValue ->
                Base64.encodeToString(keyValue, Base64.DEFAULT).also { key ->
                    //签名
                    keyStoreUtil.sign(keyValue, "TEST_SIGN")?.let { res ->
                        val sign_value = Base64.encodeToString(res, Base64.DEFAULT)
                        val resultMessage = "KEY_STORE SP GEN RES $sign_value"

                        // Written only when sign returns non-null; Base64.DEFAULT may add line
                        // breaks to the output, and Base64.decode in the read branch accepts them.
                        SpUtils.putString2(TEST_SIGN_KEY, key)
                        SpUtils.putString2(TEST_SIGN_DATA, sign_value)
                    }
                }
            }
        }

        // TEST_ENCRYPT serves both as the key-store alias and as the SpUtils key that holds the
        // Base64 ciphertext.
        if (keyStoreUtil.containsAlias(TEST_ENCRYPT)) {
            //判断存在后直接从sp中取
            val initMessage = "KEY_STORE INIT " + TEST_ENCRYPT + " EXIST"
            val sp_key = SpUtils.getString2(TEST_ENCRYPT, "")
            val keyMessage = "KEY_STORE SP KEY $sp_key"
            //解密数据
            sp_key.let { data ->
                val enData = Base64.decode(data, Base64.DEFAULT)
                // A null result from decrypt skips the conversion back to UTF-8 text.
                val deData = keyStoreUtil.decrypt(enData, TEST_ENCRYPT)
                deData?.let {
                    val sp_data =
                        deData.toString(Charsets.UTF_8)
                    val dataMessage = "KEY_STORE SP KEY $sp_data"
                }
            }
        } else if (keyStoreUtil.generateEncryptKey(TEST_ENCRYPT) == null) {
            val initMessage = "KEY_STORE INIT " + TEST_ENCRYPT + " null"
        } else {
            val initMessage = "KEY_STORE INIT " + TEST_ENCRYPT + " SUCCESS"
            ("abcd1234").toByteArray(Charsets.UTF_8).let { data ->
                //加密其他数据，然后存储，生成的应该为base64格式字符串
                keyStoreUtil.encrypt(data, TEST_ENCRYPT)?.let {
                    val data_sp = Base64.encodeToString(it, Base64.DEFAULT)
                    val resultMessage = "KEY_STORE SP GEN RES $data_sp"
                    // Stored only when encrypt returns non-null, so a failed encryption leaves
                    // nothing for the decrypt branch to read.
                    SpUtils.putString2(TEST_ENCRYPT, data_sp)
                }
            }
        }
    }
}
