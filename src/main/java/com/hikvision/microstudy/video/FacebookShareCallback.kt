/*
 * A Facebook share result callback that only logs cancellation, the error text or success, and
 * reports nothing back to the code that started the share.
 */
package com.hikvision.microstudy.video

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import app.log.Logger

class FacebookShareCallback : FacebookCallback<Sharer.Result> {

    override fun onCancel() {
        Logger.log("apple-Facebook","Canceled")
    }

    override fun onError(error: FacebookException) {
        val resultMessage =
            String.format("Error: %s", error.toString())
        Logger.log("apple-Facebook",resultMessage)
    }

    override fun onSuccess(result: Sharer.Result) {
        Logger.log("apple-HelloFacebook","Success!")
    }

}
