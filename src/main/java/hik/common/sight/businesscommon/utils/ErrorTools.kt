package hik.common.sight.businesscommon.utils

import hik.common.sight.businesscommon.StringResources

/***
 * 根据错误码获取对应的提示字符串资源ID
 */

fun getErrorCodeId(code: Int): Int {
    // Maps codes one to one onto string resources. Any code not listed, including gaps such as
    // 10013, 10014 and 20009, falls back to error_code_default.
    return when (code) {
        10000 -> {
            StringResources.error_code_10000
        }
        10001 -> {
            StringResources.error_code_10001
        }
        10002 -> {
            StringResources.error_code_10002
        }
        10003 -> {
            StringResources.error_code_10003
        }
        10004 -> {
            StringResources.error_code_10004
        }
        10005 -> {
            StringResources.error_code_10005
        }
        10006 -> {
            StringResources.error_code_10006
        }
        10007 -> {
            StringResources.error_code_10007
        }
        10008 -> {
            StringResources.error_code_10008
        }
        10009 -> {
            StringResources.error_code_10009
        }
        10010 -> {
            StringResources.error_code_10010
        }
        10011 -> {
            StringResources.error_code_10011
        }
        10012 -> {
            StringResources.error_code_10012
        }
        // 10013 and 10014 have no branch and get the default message.
        10015 -> {
            StringResources.error_code_10015
        }
        10016 -> {
            StringResources.error_code_10016
        }
        10017 -> {
            StringResources.error_code_10017
        }
        10018 -> {
            StringResources.error_code_10018
        }
        -1, -200 -> {
            // -1 and -200 share one message.
            StringResources.error_code_negative
        }
        // 10019 to 10022 have no branch and get the default message.
        10023 -> {
            StringResources.error_code_10023
        }
        10024 -> {
            StringResources.error_code_10024
        }
        10025 -> {
            StringResources.error_code_10025
        }
        20001 -> {
            StringResources.error_code_20001
        }
        20002 -> {
            StringResources.error_code_20002
        }
        20003 -> {
            StringResources.error_code_20003
        }
        20004 -> {
            StringResources.error_code_20004
        }
        20005 -> {
            StringResources.error_code_20005
        }
        20006 -> {
            StringResources.error_code_20006
        }
        20007 -> {
            StringResources.error_code_20007
        }
        20008 -> {
            StringResources.error_code_20008
        }
        20010 -> {
            StringResources.error_code_20010
        }
        20011 -> {
            StringResources.error_code_20011
        }
        20012 -> {
            StringResources.error_code_20012
        }
        20013 -> {
            StringResources.error_code_20013
        }
        20014 -> {
            StringResources.error_code_20014
        }
        20015 -> {
            StringResources.error_code_20015
        }
        20016 -> {
            StringResources.error_code_20016
        }
        20017 -> {
            StringResources.error_code_20017
        }
        20018 -> {
            StringResources.error_code_20018
        }
        20019 -> {
            StringResources.error_code_20019
        }
        20020 -> {
            StringResources.error_code_20020
        }
        20022 -> {
            StringResources.error_code_20022
        }
        20023 -> {
            StringResources.error_code_20023
        }
        20026 -> {
            StringResources.error_code_20026
        }
        20029 -> {
            StringResources.error_code_20029
        }
        20030 -> {
            StringResources.error_code_20030
        }
        20031 -> {
            StringResources.error_code_20031
        }
        20032 -> {
            StringResources.error_code_20032
        }
        20033 -> {
            StringResources.error_code_20033
        }
        20034 -> {
            StringResources.error_code_20034
        }
        20035 -> {
            StringResources.error_code_20035
        }
        20036 -> {
            StringResources.error_code_20036
        }
        20037 -> {
            StringResources.error_code_20037
        }
        20038 -> {
            StringResources.error_code_20038
        }
        20040 -> {
            StringResources.error_code_20040
        }
        20041 -> {
            StringResources.error_code_20041
        }
        20043 -> {
            StringResources.error_code_20043
        }
        20044 -> {
            StringResources.error_code_20044
        }
        // Small codes 2 to 7 are matched apart from the 10000 and 20000 ranges. 0, 1 and 8 get the
        // default.
        2 -> {
            StringResources.error_code_2
        }
        3 -> {
            StringResources.error_code_3
        }
        4 -> {
            StringResources.error_code_4
        }
        5 -> {
            StringResources.error_code_5
        }
        6 -> {
            StringResources.error_code_6
        }
        7 -> {
            StringResources.error_code_7
        }
        20070 -> {
            StringResources.error_code_20070
        }
        else -> {
            // A new code needs both a branch here and a matching StringResources entry.
            StringResources.error_code_default
        }
    }
}
