/*
 * Maps a numeric error code to a pair of that same code and a user-facing message. Most codes read
 * their text from string resources through the given Context, a few use hard-coded Chinese text,
 * and any other code gets an empty message. Because the code is returned unchanged, callers can
 * branch on it as well as show the text.
 */
package hik.common.sight.businesscommon.retrofit

import hik.common.sight.businesscommon.R

import android.content.Context

object ExceptionHelper {

    private const val TAG = "ExceptionHelper"

    /**
     * 异常处理
     */
    fun handle(e: Int, context: Context): Pair<Int, String> {

        // Each branch returns the input code as the first element, so only the message differs
        // between branches.
        return when (e) {
            401 -> {
                Pair(e, context.resources.getString(R.string.error401))
            }
            100002 -> {
                Pair(e, context.resources.getString(R.string.error100002))
            }
            100003 -> {
                Pair(e, context.resources.getString(R.string.error100003))
            }
            100005 -> {
                Pair(e, context.resources.getString(R.string.error100005))
            }
            100400 -> {
                Pair(e, context.resources.getString(R.string.error100400))
            }
            100401 -> {
                Pair(e, context.resources.getString(R.string.error100401))
            }
            // 100402 shares the error100400 text, and 100403 below shares the error401 text, so
            // two codes can show the same message.
            100402 -> {
                Pair(e, context.resources.getString(R.string.error100400))
            }
            100403 -> {
                Pair(e, context.resources.getString(R.string.error401))
            }
            100429 -> {
                Pair(
                    e, context.resources.getString(R.string.error100429)
                )
            }
            100500 -> {
                Pair(e, context.resources.getString(R.string.error100500))
            }
            100600 -> {
                Pair(e, context.resources.getString(R.string.error100600))
            }
            100603 -> {
                Pair(e, context.resources.getString(R.string.error100603))
            }
            // These literal messages do not follow the device language, unlike the resource-backed
            // ones.
            101002 -> {
                Pair(e, "账户已存在")
            }
            101003 -> {
                Pair(e, context.resources.getString(R.string.error101003))
            }
            101004 -> {
                Pair(
                    e, context.resources.getString(R.string.error101004)
                )
            }
            101005 -> {
                Pair(
                    e, context.resources.getString(R.string.error101005)
                )
            }
            101010 -> {
                Pair(e, context.resources.getString(R.string.error101010))
            }
            //refreshToken无效或者已失效
            101012 -> {
                Pair(e, "refreshToken已失效")
            }
            102004 -> {
                Pair(
                    e, context.resources.getString(R.string.error102004)
                )
            }
            //收藏记录已存在
            102006 -> {
                Pair(e, "收藏记录已存在")
            }
            103001 -> {
                Pair(
                    e, context.resources.getString(R.string.error103001)
                )
            }
            else -> {
                Pair(e, "")
            }
        }

    }
}
