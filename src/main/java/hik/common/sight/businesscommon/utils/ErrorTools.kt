/*
 * Maps a numeric error code to a string resource ID through one when expression. Each listed code
 * has its own string, -1 and -200 share one, and every other code falls through to
 * error_code_default. The ranges have gaps, so a new code needs its own branch and a matching
 * string resource, or it shows the default text.
 */
package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.R


/***
 * 根据错误码获取对应的提示字符串资源ID
 */

fun getErrorCodeId(code: Int): Int {
    // Branches are matched by exact value; the order only groups codes and does not change the
    // result.
    return when (code) {
        10000 -> {
            R.string.error_code_10000
        }
        10001 -> {
            R.string.error_code_10001
        }
        10002 -> {
            R.string.error_code_10002
        }
        10003 -> {
            R.string.error_code_10003
        }
        10004 -> {
            R.string.error_code_10004
        }
        10005 -> {
            R.string.error_code_10005
        }
        10006 -> {
            R.string.error_code_10006
        }
        10007 -> {
            R.string.error_code_10007
        }
        10008 -> {
            R.string.error_code_10008
        }
        10009 -> {
            R.string.error_code_10009
        }
        10010 -> {
            R.string.error_code_10010
        }
        10011 -> {
            R.string.error_code_10011
        }
        10012 -> {
            R.string.error_code_10012
        }
        // 10013 and 10014 have no branch, so they give the default string.
        10015 -> {
            R.string.error_code_10015
        }
        10016 -> {
            R.string.error_code_10016
        }
        10017 -> {
            R.string.error_code_10017
        }
        10018 -> {
            R.string.error_code_10018
        }
        -1, -200 -> {
            R.string.error_code_negative
        }
        // 10019 to 10022 are skipped and give the default string.
        10023 -> {
            R.string.error_code_10023
        }
        10024 -> {
            R.string.error_code_10024
        }
        10025 -> {
            R.string.error_code_10025
        }
        // The 20000 series has gaps: 20009, 20021, 20024, 20025, 20027, 20028, 20039, 20042 and
        // everything from 20045 to 20069 fall through to the default.
        20001 -> {
            R.string.error_code_20001
        }
        20002 -> {
            R.string.error_code_20002
        }
        20003 -> {
            R.string.error_code_20003
        }
        20004 -> {
            R.string.error_code_20004
        }
        20005 -> {
            R.string.error_code_20005
        }
        20006 -> {
            R.string.error_code_20006
        }
        20007 -> {
            R.string.error_code_20007
        }
        20008 -> {
            R.string.error_code_20008
        }
        20010 -> {
            R.string.error_code_20010
        }
        20011 -> {
            R.string.error_code_20011
        }
        20012 -> {
            R.string.error_code_20012
        }
        20013 -> {
            R.string.error_code_20013
        }
        20014 -> {
            R.string.error_code_20014
        }
        20015 -> {
            R.string.error_code_20015
        }
        20016 -> {
            R.string.error_code_20016
        }
        20017 -> {
            R.string.error_code_20017
        }
        20018 -> {
            R.string.error_code_20018
        }
        20019 -> {
            R.string.error_code_20019
        }
        20020 -> {
            R.string.error_code_20020
        }
        20022 -> {
            R.string.error_code_20022
        }
        20023 -> {
            R.string.error_code_20023
        }
        20026 -> {
            R.string.error_code_20026
        }
        20029 -> {
            R.string.error_code_20029
        }
        20030 -> {
            R.string.error_code_20030
        }
        20031 -> {
            R.string.error_code_20031
        }
        20032 -> {
            R.string.error_code_20032
        }
        20033 -> {
            R.string.error_code_20033
        }
        20034 -> {
            R.string.error_code_20034
        }
        20035 -> {
            R.string.error_code_20035
        }
        20036 -> {
            R.string.error_code_20036
        }
        20037 -> {
            R.string.error_code_20037
        }
        20038 -> {
            R.string.error_code_20038
        }
        20040 -> {
            R.string.error_code_20040
        }
        20041 -> {
            R.string.error_code_20041
        }
        20043 -> {
            R.string.error_code_20043
        }
        20044 -> {
            R.string.error_code_20044
        }
        // Only 2 to 7 have strings among the small codes; 0, 1 and 8 go to the default.
        2 -> {
            R.string.error_code_2
        }
        3 -> {
            R.string.error_code_3
        }
        4 -> {
            R.string.error_code_4
        }
        5 -> {
            R.string.error_code_5
        }
        6 -> {
            R.string.error_code_6
        }
        7 -> {
            R.string.error_code_7
        }
        // 20070 is the only listed code above 20044.
        20070 -> {
            R.string.error_code_20070
        }
        else -> {
            // Covers every unlisted code, including any other negative value, so the function
            // never fails to return an ID.
            R.string.error_code_default
        }
    }
}
