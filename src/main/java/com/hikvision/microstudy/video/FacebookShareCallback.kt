package com.hikvision.microstudy.video

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.a
import logging.Logger

/**
 * All three outcomes are only logged; nothing is reported back to the code that started the share.
 */
class FacebookShareCallback : FacebookCallback<a> {

    override fun onCancel() {
        Logger.log("apple-Facebook","Canceled")
    }

    override fun onError(error: FacebookException) {
        val resultMessage =
            String.format("Error: %s", error.toString())
        Logger.log("apple-Facebook",resultMessage)
    }

    override fun onSuccess(result: a) {
        Logger.log("apple-HelloFacebook","Success!")
    }

}
